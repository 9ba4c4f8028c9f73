package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page's loading, reload and empty states, laid over its content: one state at a time, or none,
 * which shows the content. Tapping the reload state shows loading and asks the page to load again.
 */
public class MultiStateView extends FrameLayout {
    public interface OnClickReloadListener {
        void onClickReload();
    }

    private final ProgressBar loading;
    private final TextView message;
    private OnClickReloadListener reloadListener;

    /** A state view over the content of container, showing no state yet. */
    public static MultiStateView wrap(ViewGroup container) {
        MultiStateView view = new MultiStateView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private MultiStateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.DKGRAY);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnClickReloadListener(OnClickReloadListener listener) {
        reloadListener = listener;
    }

    public void setShowLoading(boolean show) {
        show(show, null, false);
    }

    public void setShowReload(boolean show) {
        show(show, "网络不给力，点击重试", true);
    }

    public void setShowEmpty(String text, boolean show) {
        show(show, text, false);
    }

    /** No state: the content shows. */
    public void showContent() {
        setVisibility(GONE);
    }

    /** Off the page for good. */
    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        reloadListener = null;
    }

    private void show(boolean show, String text, boolean reload) {
        setVisibility(show ? VISIBLE : GONE);
        loading.setVisibility(text == null ? VISIBLE : GONE);
        message.setVisibility(text == null ? GONE : VISIBLE);
        message.setText(text);
        message.setOnClickListener(!reload ? null : v -> {
            setShowLoading(true);
            if (reloadListener != null) {
                reloadListener.onClickReload();
            }
        });
    }
}
