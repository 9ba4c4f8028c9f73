package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A one-line frame in which a too-long text rolls by (its child is moved, not scrolled by touch).
 */
public class RollingSubtitlesScrollView extends HorizontalScrollView {
    public RollingSubtitlesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
