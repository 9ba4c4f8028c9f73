package com.cydezo.lib.util;

import android.app.Activity;

/**
 * The activity window's system bars.
 */
public class ScreenUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
