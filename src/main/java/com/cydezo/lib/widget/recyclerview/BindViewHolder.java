package com.cydezo.lib.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that finds its views once (initView, called by the constructor) and shows one item
 * (bindData, through bind).
 */
public class BindViewHolder<T> extends RecyclerView.ViewHolder {

    public BindViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
    }

    public void bindData(T data) {
    }

    @SuppressWarnings("unchecked")
    public void bind(Object data) {
        bindData((T) data);
    }

    public void unbind() {
    }

    public <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
