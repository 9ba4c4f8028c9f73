package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view.
 */
public class PreLoadMoreRecyclerView extends RecyclerView {
    public PreLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
