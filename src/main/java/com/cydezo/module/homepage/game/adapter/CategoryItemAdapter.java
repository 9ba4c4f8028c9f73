/*
 * RecyclerView adapter over a list of CategoryBean. The list goes to the CleanListAdapter
 * superclass, and this class only supplies view creation, making a CategoryItemViewHolder from the
 * home category item layout.
 */
package com.cydezo.module.homepage.game.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.CleanListAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.viewholder.CategoryItemViewHolder;

import java.util.List;

public class CategoryItemAdapter extends CleanListAdapter<CategoryBean, CategoryItemViewHolder> {


    public CategoryItemAdapter(List<CategoryBean> dataList) {
        super(dataList);
    }

    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while passing parent still
        // lets the layout's own layout params apply.
        return new CategoryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_category, parent, false));
    }
}
