package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * The all-categories screen's data: the user's categories in their order, the recommended ones,
 * and the grouped categories of the index or of the game tab.
 */
public class AllCategoryBean {
    public List<CategoryBean> userCateList;
    public List<CategoryBean> cateRecommendList;
    public List<CateListBean> indexCateList;
    public List<CateListBean> gameCateList;
}
