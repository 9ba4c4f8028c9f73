/*
 * Rounds the frame's corners and clips its children to that shape.
 */
package com.cydezo.biz.widget.liveroom;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame with rounded corners that clips what it holds (a portrait, a video).
 */
public class FrameRadioLayout extends FrameLayout {
    public FrameRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, for example 24 px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the current size each time the outline is requested, so the rounding
                // follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow, and the children are not clipped.
        setClipToOutline(true);
    }
}
