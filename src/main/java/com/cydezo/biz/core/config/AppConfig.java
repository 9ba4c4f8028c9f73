/*
 * Reports debug builds from the generated BuildConfig.DEBUG flag.
 */
package com.cydezo.biz.core.config;

import com.dravavik.live.tv.BuildConfig;

public class AppConfig {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
