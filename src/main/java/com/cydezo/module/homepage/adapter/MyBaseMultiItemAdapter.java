/*
 * Base for multi-item adapters. It stores one ItemClickListener that subclasses read back through
 * getViewBinder, and can append a footer marking the end of the data.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.viewholderbinder.ItemClickListener;

import java.util.List;

public abstract class MyBaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * Null until setViewBinder is called. This base never invokes it.
     */
    private ItemClickListener viewBinder;

    public MyBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    public void setViewBinder(ItemClickListener viewBinder) {
        this.viewBinder = viewBinder;
    }

    public ItemClickListener getViewBinder() {
        return this.viewBinder;
    }

    /**
     * 添加没有更多数据的尾部
     */
    public void addNoMoreDataFooter(Context context) {
        // Inflated against the RecyclerView as parent without attaching it, so its layout params
        // apply. The context only supplies the inflater.
        View footerView = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_no_more_data, getRecyclerView(), false);
        super.setFooterView(footerView);
    }
}
