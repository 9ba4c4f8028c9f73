package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating window that keeps a live room playing over other screens.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();
    View floatView;

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return floatView != null;
    }

    /**
     * Removes the floating window, if one is showing.
     */
    public void dismiss() {
        if (floatView != null) {
            WindowManager windowManager = (WindowManager) floatView.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
