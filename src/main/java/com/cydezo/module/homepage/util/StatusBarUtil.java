package com.cydezo.module.homepage.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * The status bar of the home's screens.
 */
public class StatusBarUtil {

    /** Dark icons on the status bar (for a light background), or light ones. */
    public static void setDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The page's own top shows through the status bar. */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
