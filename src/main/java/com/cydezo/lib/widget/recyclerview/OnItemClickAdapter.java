/*
 * Listens to the list's touch events through a GestureDetector and reports single taps. The events
 * are only watched, never taken, so scrolling and the rows' own clicks still work.
 */
package com.cydezo.lib.widget.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands a tap on a list's row to onItemClick with the row's holder and adapter position.
 */
public abstract class OnItemClickAdapter extends RecyclerView.SimpleOnItemTouchListener {
    /**
     * Made on the first touch event, with the context of the list that first delivered an event.
     */
    private GestureDetector detector;

    public abstract void onItemClick(RecyclerView.ViewHolder holder, int position);

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    /**
     * Feeds every event to the detector, then returns false so that the RecyclerView keeps
     * handling the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    // A tap on blank space between rows or past the last row reports nothing.
                    if (child == null) {
                        return false;
                    }
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    // A row that is leaving, or waiting for an adapter update, has NO_POSITION and
                    // is skipped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClick(holder, holder.getAdapterPosition());
                    }
                    return true;
                }
            });
        }
        detector.onTouchEvent(event);
        return false;
    }
}
