package com.cydezo.lib.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row that shows nothing of an item. */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
