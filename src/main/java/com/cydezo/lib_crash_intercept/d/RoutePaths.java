/*
 * Holds the two route path strings, MAIN_PATH and WEB_PATH, as constants.
 */
package com.cydezo.lib_crash_intercept.d;

/**
 * 路由地址
 */
public class RoutePaths {

    /**
     * 主Route地址
     */
    public static final String MAIN_PATH = "/com/main";

    public static final String WEB_PATH = "/com/web";
}
