/*
 * One category is reported through onCategoryExposed, a group at once through onCategoriesExposed.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CategoryBean;

import java.util.List;

/** Categories were shown. */
public interface CategoryCallback {
    void onCategoryExposed(CategoryBean category);

    void onCategoriesExposed(List<CategoryBean> categories);
}
