/*
 * RecyclerView adapter over LiveRoomInfoBean entries that inflates the live-info item layout into
 * FeedItemViewHolder instances. The FeedDataListener set on the adapter is copied onto each holder
 * at the moment the holder is created.
 */
package com.cydezo.module.homepage.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.CleanListAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.game.viewholder.FeedItemViewHolder;
import com.cydezo.module.homepage.listener.FeedDataListener;

import java.util.List;

public class FeedItemAdapter extends CleanListAdapter<LiveRoomInfoBean, FeedItemViewHolder> {

    private FeedDataListener listener;

    public FeedItemAdapter(List<LiveRoomInfoBean> dataList) {
        super(dataList);
    }

    /**
     * Holders read this listener only when they are created, so set it before RecyclerView builds
     * them; holders made earlier keep the value they got, possibly null.
     */
    public void setListener(FeedDataListener listener) {
        this.listener = listener;
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_live_info, parent, false);
        FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(itemView);
        // Gets whatever listener is set right now, which is null if setListener has not been
        // called yet.
        feedItemViewHolder.setItemListener(listener);
        return feedItemViewHolder;
    }
}
