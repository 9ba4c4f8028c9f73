/*
 * Declares the presenter and view halves of the category screen. CategoryPresenterContract covers
 * touch dragging, visible-position lookup, conversion of beans into display lists, and edits to
 * the category grids, with the adapters passed in on each call. CategoryViewContract lists what
 * the presenter can ask the view to render or toggle: lists, the selected tab, edit mode and the
 * refresh indicator.
 */
package com.cydezo.module.homepage.category;

import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.category.adapter.AllCategoryEditAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryListAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.List;

import tv.fennevel.arch.BaseContract;

public interface CategoryContract {
    interface CategoryPresenterContract {

        boolean onTouchDrag(RecyclerView recyclerView, MotionEvent event, AllCategoryEditAdapter adapter);

        /**
         * Packs two results into one Pair, an Integer and a Boolean, worked out from the bean
         * list, the first visible item and the visible position range.
         */
        Pair<Integer, Boolean> findCategoryPosition(List<CategoryBean> beans, int firstVisibleItem, int firstVisiblePos, int lastVisiblePos);

        ImageView findImageView(int position, int cateId);

        List<CategoryBean> convertToCategoryBeans(AllCategoryBean categoryBean);

        List<String> extractCategoryNames(List<CateListBean> categoryList);

        void addCategoryItem(AllCategoryEditAdapter editAdapter, CateItem categoryItem);

        void removeCategoryItem(AllCategoryEditAdapter editAdapter, CateItem categoryItem);

        int getListItemIndex(AllCategoryListAdapter listAdapter, int srcPosition);

        void moveCategory(AllCategoryListAdapter listAdapter, AllCategoryEditAdapter editAdapter, EditableCategory src, int position);

        boolean onItemMoved(AllCategoryEditAdapter adapter, int from, int to);

        void onEditModeChanged(boolean hasItemInMove, boolean state);

        void release();

        void onCategoryClick(CateItem item);

        void onDismiss();
    }

    /**
     * Parameterising BaseView with CategoryPresenterContract fixes the presenter type that each
     * view is paired with.
     */
    interface CategoryViewContract extends BaseContract.BaseView<CategoryPresenterContract> {
        void showCategoryList(List<CateListBean> categoryList);

        void selectTab(int index);

        void onLoadFinished();

        void showEditableCategories(List<EditableCategory> cateItemList, int size, AllCategoryBean categoryBean);

        void showAllCategory(AllCategoryBean categoryBean);

        void setEditing(boolean state);

        void setRefreshing(boolean refreshing);
    }
}
