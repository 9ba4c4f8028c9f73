/*
 * Base holder for one category group row: it shows the group name and hosts a five-column grid for
 * the group's items. Subclasses call initView and bindData through super and attach their own
 * adapter to recyclerView.
 */
package com.cydezo.module.homepage.category.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.CateItemInterceptor;
import com.cydezo.module.homepage.entity.CateListBean;

/**
 * 分类子 item
 */
public class CategoryListViewHolder extends BindViewHolder<CateListBean> {
    protected RecyclerView recyclerView;
    /**
     * Public so the outer list adapter can hide the title on the first row.
     */
    public TextView titleView;
    // 回调事件控制拦截器
    protected CateItemInterceptor clickInterceptor;

    public CategoryListViewHolder(View itemView, CateItemInterceptor clickInterceptor) {
        super(itemView);
        this.clickInterceptor = clickInterceptor;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.list);
        titleView = findView(R.id.txt);
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        // The blank spacing is 4 dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new BlankItemDecoration(DensityUtil.dp2px(4.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
    }

    @Override
    public void bindData(CateListBean category) {
        // Only the title is bound here; filling the grid is left to subclasses.
        titleView.setText(category.cateGroupName);
    }
}
