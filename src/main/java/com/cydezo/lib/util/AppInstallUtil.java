/*
 * Checks whether given apps are installed by asking the application context's package manager for
 * each package's info; both public checks go through one private lookup.
 */
package com.cydezo.lib.util;

import android.content.pm.PackageManager;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Whether the apps a share goes through are installed.
 */
public class AppInstallUtil {
    public static boolean isQQInstalled() {
        return isInstalled("com.tencent.mobileqq");
    }

    public static boolean isWeixinInstalled() {
        return isInstalled("com.tencent.mm");
    }

    private static boolean isInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra package details; finding the package at all means
            // installed.
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
