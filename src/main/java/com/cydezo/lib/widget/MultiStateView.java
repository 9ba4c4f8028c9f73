package com.cydezo.lib.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravavik.live.tv.R;

/**
 * The loading and failed states over a page's content: a cover that says it loads, or that the load
 * failed, with a tap to load again.
 */
public class MultiStateView extends FrameLayout {
    public interface OnReloadListener {
        void onReload();
    }

    private final TextView state;
    private OnReloadListener reloadListener;

    private MultiStateView(ViewGroup parent) {
        super(parent.getContext());
        setBackgroundColor(0xFFFFFFFF);
        setClickable(true);
        state = new TextView(parent.getContext());
        state.setGravity(Gravity.CENTER);
        state.setTextColor(0xFF757575);
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** A cover over the whole of parent, hidden until a state shows. */
    public static MultiStateView attach(ViewGroup parent) {
        MultiStateView view = new MultiStateView(parent);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setOnClickReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public void setShowLoading(boolean show) {
        show(show, R.string.state_loading);
        setOnClickListener(null);
    }

    /** The load failed: a tap loads again. */
    public void setShowReload(boolean show) {
        show(show, R.string.state_reload);
        setOnClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Off the page for good. */
    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        reloadListener = null;
    }

    private void show(boolean show, int text) {
        state.setText(text);
        setVisibility(show ? VISIBLE : GONE);
        bringToFront();
    }
}
