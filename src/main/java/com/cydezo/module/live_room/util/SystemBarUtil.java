package com.cydezo.module.live_room.util;

import android.app.Activity;

/**
 * The system bars behind a room's bottom menu.
 */
public class SystemBarUtil {
    public static void setSystemBars(Activity activity, boolean fullScreen, boolean hideBars) {
        ScreenModeUtil.applyScreenMode(activity, fullScreen, hideBars);
    }
}
