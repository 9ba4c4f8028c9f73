package com.cydezo.lib.util;

import com.cydezo.biz.core.base.BaseApplication;
import com.dravavik.live.tv.BuildConfig;

import tv.fennevel.analytics.utils.DeviceUtils;

/**
 * The installed app's version and key.
 */
public class AppInfoUtils {
    public static String getVersionName() {
        return DeviceUtils.getVersionName(BaseApplication.getContext());
    }

    /** The key the app is registered with at its server. */
    public static String getAppKey() {
        return BuildConfig.analyticsKeyM;
    }
}
