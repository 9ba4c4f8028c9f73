package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.view.View;

/**
 * The system bars of a room: in full screen it fills the screen, with the bars shown or hidden.
 */
public class ScreenModeUtil {
    public static void applyScreenMode(Activity activity, boolean fullScreen, boolean hideBars) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (hideBars) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
