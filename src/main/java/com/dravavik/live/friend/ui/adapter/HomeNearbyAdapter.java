/*
 * Feeds the nearby list from the adapter's own row list, which is emptied with clear and extended
 * one page at a time with modifyData. A row's itemType is its view type: 2 inflates the end layout
 * and binds nothing, and any other value inflates a person row whose chat button passes the uid to
 * the listener. getList returns the backing list itself, not a copy.
 */
package com.dravavik.live.friend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravavik.live.friend.R;
import com.dravavik.live.friend.model.FriendNearbyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the nearby list: a person with a chat button, or the list's end (itemType 2).
 */
public class HomeNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onChat(int uid);
    }

    /**
     * Matches the itemType that FriendNearbyBean uses to mark the end of the list.
     */
    private static final int TYPE_END = 2;
    private final Context context;
    private final List<FriendNearbyBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public HomeNearbyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<FriendNearbyBean> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /** Adds a page of rows at the end. */
    public void modifyData(List<FriendNearbyBean> rows) {
        int start = list.size();
        list.addAll(rows);
        notifyItemRangeInserted(start, rows.size());
    }

    /** The rows play nothing: there is nothing to pause. */
    public void onPause() {
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the itemType itself, RecyclerView reuses end-row holders only
        // for end rows and person holders only for person rows.
        return list.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 2, including 0 and 1, gets the person layout.
        int layout = viewType == TYPE_END ? R.layout.module_friend1v1_item_nearby_end : R.layout.module_friend1v1_item_nearby;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendNearbyBean bean = list.get(position);
        if (bean.itemType == TYPE_END) {
            // An end row has no nickname or chat button to fill.
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).setText(bean.nickname);
        holder.itemView.findViewById(R.id.btn_chat).setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets the tap, and
            // with none set the tap does nothing.
            if (listener != null) {
                listener.onChat(bean.uid);
            }
        });
    }
}
