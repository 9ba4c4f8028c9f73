package com.cydezo.biz.core.debug;

import com.cydezo.biz.core.config.AppConfig;

/**
 * Whether this is a debug build.
 */
public class DebugConfig {
    public static boolean isDebug() {
        return AppConfig.isDebug();
    }
}
