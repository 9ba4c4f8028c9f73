/*
 * Reads the installed app's versionCode through the application context's package manager.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cydezo.biz.core.base.BaseApplication;

public class AppUtils {

    /**
     * The app's versionCode, 0 when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = BaseApplication.getContext();
        try {
            // The lookup is of the app's own package; versionCode is the deprecated int field,
            // hence the suppression.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get 0 on NameNotFoundException, so they must treat 0 as unknown.
            return 0;
        }
    }
}
