/*
 * Feeds a vertical list of category groups, each row holding a title and a nested grid of items,
 * and owns the edit state of every item shown. Row holders are built with the click interceptor
 * passed in at construction and with the listener set through setCategoryListener, so that
 * listener must be set before the list creates its rows. setAllEditable and updateCategoryStatus
 * change the shared CateItem objects in place and then ask the list to redraw the affected rows.
 */
package com.cydezo.module.homepage.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.CleanListAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.viewholder.AllCategoryListViewHolder;
import com.cydezo.module.homepage.category.adapter.viewholder.CategoryListViewHolder;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.EditableCategory;
import com.cydezo.module.homepage.listener.CategoryItemListener;

import java.util.List;

public class AllCategoryListAdapter extends CleanListAdapter<CateListBean, CategoryListViewHolder> {
    /**
     * Copied into each row holder as it is created, so holders created before this is set keep a
     * null listener.
     */
    private CategoryItemListener categoryListener;
    private CateItemInterceptor clickInterceptor;

    public AllCategoryListAdapter(List<CateListBean> list, CateItemInterceptor clickInterceptor) {
        super(list);
        this.clickInterceptor = clickInterceptor;
    }

    public void setCategoryListener(CategoryItemListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    public CategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.module_homepage_item_home_category_select, parent, false);
        // Every row gets the same interceptor, so one callback sees item clicks from all groups.
        AllCategoryListViewHolder holder = new AllCategoryListViewHolder(view, clickInterceptor);
        holder.setListener(categoryListener);
        return holder;
    }

    @Override
    public void onBindItem(CategoryListViewHolder holder, int position, CateListBean di) {
        // 隐藏第一项的 header
        if (position == 0) {
            // Both branches are needed because holders are recycled: a holder that once showed row
            // 0 would otherwise keep its title hidden at a later position.
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        super.onBindItem(holder, position, di);
    }

    /**
     * 配置所有子分类可以进行编辑或不可编辑的状态
     *
     * @param editable 是否可编辑
     */
    public void setAllEditable(boolean editable) {
        // Null groups, null item lists and null items are skipped. The flag is written straight
        // onto the shared CateItem objects, and the single full refresh below makes every row
        // rebind.
        if (dataList != null) {
            for (CateListBean cateGroup : dataList) {
                if (cateGroup != null && cateGroup.cateList != null) {
                    for (CateItem item : cateGroup.cateList) {
                        if (item != null) {
                            item.editable = editable;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateCategoryStatus(EditableCategory phoneCategory) {
        if (dataList != null) {
            // position counts groups, not items, so it matches the outer list index: a match in
            // the third group notifies row 2. It is increased after every group, including groups
            // with a null item list, so it stays aligned with the rows.
            int position = 0;
            for (CateListBean cateGroup : dataList) {
                if (cateGroup.cateList != null) {
                    for (CateItem item : cateGroup.cateList) {
                        if (item.cateId == phoneCategory.id) {
                            // Every item with a matching id is marked, and each match sends its
                            // own row refresh, so one row can be notified more than once if its
                            // group holds several matches.
                            item.status = 2;
                            notifyItemChanged(position);
                        }
                    }
                }
                position++;
            }
        }
    }
}
