/*
 * Reads system bar heights in pixels from the platform's own dimension resources, and sets bar
 * colours and layout flags on an activity's window.
 */
package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The screen's system bars and shape.
 */
public class ScreenUtils {
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier gives 0 when no such resource exists; returning 0 then keeps
        // getDimensionPixelSize from throwing.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight() {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : Resources.getSystem().getDimensionPixelSize(id);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** A tall (full) display: longer than 2 to 1. */
    public static boolean isFullDisplay(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Longer over shorter side works in either orientation: 1080 by 2340 gives about 2.17,
        // tall; 1080 by 1920 gives about 1.78.
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Without the shorter > 0 test a zero-size display would divide to infinity and count as
        // tall.
        return shorter > 0 && (float) longer / shorter > 2f;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setTranslucentStatus(Window window, boolean translucent) {
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Lets the screen's content reach under a transparent status bar. */
    public static void applyStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs into the current flags so others stay set; content then lays out under the status
        // bar with steady insets.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Colour 0 is fully transparent, letting that content show through.
        activity.getWindow().setStatusBarColor(0);
    }
}
