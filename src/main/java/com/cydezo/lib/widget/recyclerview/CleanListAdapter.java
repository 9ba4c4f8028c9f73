/*
 * Keeps the items in a list that the adapter and its callers both change, and binds each row
 * through onBindItem. remove and addData change the list and tell the RecyclerView which row
 * moved, so it can animate that row.
 */
package com.cydezo.lib.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items: onBindItem shows the item at a position. A BindViewHolder is
 * bound with its item unless onBindItem is overridden.
 */
public abstract class CleanListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The list handed in is kept, not copied; a null list becomes an empty one, so it is never
     * null.
     */
    public List<T> dataList;

    public CleanListAdapter(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * An out-of-range position gives null instead of an exception, so onBindItem can get a null
     * item.
     */
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Swaps the list without telling the RecyclerView; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
    }

    /**
     * An out-of-range position throws before any notification is sent.
     */
    public void remove(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public void addData(int position, T item) {
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItem(holder, position, getItem(position));
    }

    public void onBindItem(VH holder, int position, T item) {
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder<?>) holder).bind(item);
        }
    }
}
