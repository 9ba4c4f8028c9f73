package com.cydezo.lib.widget.recyclerview;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * AndroidX's drag and swipe helper, with a say over each gesture: one that interceptTouchEvent
 * takes is kept from the helper (no drag starts from it).
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    @Nullable
    private RecyclerView mInterceptRecyclerView;

    private final RecyclerView.OnItemTouchListener mInterceptListener =
            new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    return interceptTouchEvent(rv, e);
                }
            };

    public ItemTouchHelper(@NonNull Callback callback) {
        super(callback);
    }

    /** Whether the gesture that event starts or continues is kept from the helper. */
    public boolean interceptTouchEvent(RecyclerView rv, MotionEvent event) {
        return false;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView != mInterceptRecyclerView) {
            if (mInterceptRecyclerView != null) {
                mInterceptRecyclerView.removeOnItemTouchListener(mInterceptListener);
            }
            mInterceptRecyclerView = recyclerView;
            if (recyclerView != null) {
                recyclerView.addOnItemTouchListener(mInterceptListener);
            }
        }
        super.attachToRecyclerView(recyclerView);
    }
}
