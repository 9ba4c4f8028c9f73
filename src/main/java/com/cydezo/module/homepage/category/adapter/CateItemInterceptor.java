package com.cydezo.module.homepage.category.adapter;

import com.cydezo.module.homepage.entity.CateItem;

/**
 * 分类条目点击拦截器
 */
public interface CateItemInterceptor {

    /**
     * 点击条目回调
     *
     * @param item         被点击的item
     * @return 如果拦截事件则返回 true 不拦截返回 false
     */
    boolean onItemClick(CateItem item);
}
