package com.cydezo.biz.guide.generated.callback;

import android.view.View;

/**
 * A click of a binding layout's view, passed to its binding with the view's source id (the
 * callback the data binding compiler generates).
 */
public final class OnClickHandler implements View.OnClickListener {
    /** The binding that handles the clicks. */
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    private final ClickCallback listener;
    private final int sourceId;

    public OnClickHandler(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
