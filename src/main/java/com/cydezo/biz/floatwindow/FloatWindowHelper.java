package com.cydezo.biz.floatwindow;

import android.os.Build;
import android.provider.Settings;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Whether the floating window is in use (a room plays in it) and may be drawn over other apps.
 */
public class FloatWindowHelper {
    public static boolean isEnabled() {
        return FloatWindowManager.getInstance().floatView != null;
    }

    public static boolean isPermissionGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(BaseApplication.getContext());
    }
}
