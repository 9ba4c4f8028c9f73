package com.cydezo.module.homepage.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.callback.FabVisibilityListener;

/**
 * Hides a list's floating button while the list scrolls on, and shows it again when it scrolls back.
 */
public class FabScrollListener extends RecyclerView.OnScrollListener {
    private final FabVisibilityListener listener;
    private boolean visible = true;

    public FabScrollListener(FabVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && visible) {
            visible = false;
            listener.onHide();
        } else if (dy < 0 && !visible) {
            visible = true;
            listener.onShow();
        }
    }
}
