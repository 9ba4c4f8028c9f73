/*
 * Holds danmu models in arrival order and appends each one at the end, telling RecyclerView only
 * about the single inserted row.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a danmu list, oldest first.
 */
public abstract class BaseDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<NewDanmuSocketModel> items = new ArrayList<>();

    public void add(NewDanmuSocketModel model) {
        // The position is the size after adding, minus one; for example, the fourth line is
        // inserted at position 3.
        items.add(model);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
