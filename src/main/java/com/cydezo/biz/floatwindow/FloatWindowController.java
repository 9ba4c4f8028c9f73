package com.cydezo.biz.floatwindow;

import android.view.View;

/**
 * Puts the floating window (FloatWindowManager's) out of sight while a screen needs the room, and
 * shows it again.
 */
public class FloatWindowController {
    private static final FloatWindowController instance = new FloatWindowController();

    public static FloatWindowController getInstance() {
        return instance;
    }

    public boolean isWindowShowing() {
        View window = FloatWindowManager.getInstance().floatView;
        return window != null && window.getVisibility() == View.VISIBLE;
    }

    public void hideWindow() {
        setVisibility(View.GONE);
    }

    public void showWindow() {
        setVisibility(View.VISIBLE);
    }

    private void setVisibility(int visibility) {
        View window = FloatWindowManager.getInstance().floatView;
        if (window != null) {
            window.setVisibility(visibility);
        }
    }
}
