/*
 * setOpen keeps the open flag and the view's visibility in step, and isOpen reads the flag rather
 * than the visibility.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A room's guess panel, open or closed.
 */
public class GuessView extends FrameLayout {
    private boolean open;

    public GuessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpen(boolean open) {
        this.open = open;
        setVisibility(open ? VISIBLE : GONE);
    }

    public boolean isOpen() {
        return open;
    }
}
