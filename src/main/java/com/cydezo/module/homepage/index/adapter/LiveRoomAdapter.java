package com.cydezo.module.homepage.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an index live list: cover, title, anchor and viewers.
 */
public class LiveRoomAdapter extends RecyclerView.Adapter<LiveRoomAdapter.Holder> {
    private final List<LiveRoomInfoBean> rooms = new ArrayList<>();

    public void setRooms(List<LiveRoomInfoBean> list) {
        rooms.clear();
        rooms.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_live_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveRoomInfoBean room = rooms.get(position);
        Glide.with(holder.thumb).load(room.thumb).placeholder(R.drawable.live_img_default).into(holder.thumb);
        holder.title.setText(room.title);
        holder.nick.setText(room.nick);
        holder.view.setText(holder.view.getContext().getString(R.string.homepage_room_viewers, room.view));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView nick;
        final TextView view;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_room_thumb);
            title = itemView.findViewById(R.id.tv_room_title);
            nick = itemView.findViewById(R.id.tv_room_nick);
            view = itemView.findViewById(R.id.tv_room_view);
        }
    }
}
