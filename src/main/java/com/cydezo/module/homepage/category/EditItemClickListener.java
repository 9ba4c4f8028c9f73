/*
 * Handles taps on the edit grid. It fetches the tapped item, ignores null, recommended and
 * add-pending items, logs a tap event for the "index" or "game" tab, and asks the presenter to
 * move the category between the two adapters.
 */
package com.cydezo.module.homepage.category;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.entity.EditableCategory;

import tv.fennevel.analytics.AnalyticsManager;

class EditItemClickListener extends OnItemClickAdapter {

    final CategoryActivity categoryActivity;

    EditItemClickListener(CategoryActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The edit adapter is read from the activity, so taps must arrive only after
        // showEditableCategories has created it.
        EditableCategory category = categoryActivity.categoryEditAdapter.getItem(position);
        //推荐分类无法删除
        if (category == null || category.isRecommend || category.isAddPending) {
            return;
        }

        if ("index".equals(categoryActivity.parentTab)) {
            AnalyticsManager.getInstance().trackEventByIdWithCallback(2158, model -> {
                model.evtname = category.name;
                return model;
            });
        } else if ("game".equals(categoryActivity.parentTab)) {
            AnalyticsManager.getInstance().trackEventByIdWithCallback(2524, model -> {
                model.evtname = category.name;
                return model;
            });
        }
        // The presenter receives both adapters and the grid position to update.
        categoryActivity.presenter.moveCategory(categoryActivity.categoryListAdapter,
                categoryActivity.categoryEditAdapter, category, position);
    }
}
