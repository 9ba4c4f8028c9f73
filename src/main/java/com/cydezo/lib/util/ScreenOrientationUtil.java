package com.cydezo.lib.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * The screen's orientation as last read by refresh (read on first use), and its size.
 */
public class ScreenOrientationUtil {
    private static int orientation = Configuration.ORIENTATION_UNDEFINED;

    /** Reads the orientation again, after it changed. */
    public static void refresh() {
        orientation = BaseApplication.getContext().getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape() {
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            refresh();
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return !isLandscape();
    }

    /** The activity's width and height in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
