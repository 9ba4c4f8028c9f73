package com.cydezo.lib.util;

import android.content.res.Resources;

/**
 * The screen's size in pixels, as the display is turned now.
 */
public class ScreenOrientationUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
