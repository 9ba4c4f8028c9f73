package com.cydezo.module.homepage.util;

import com.cydezo.biz.core.util.H5UrlUtil;

/**
 * URLs of the home's H5 pages.
 */
public class UrlBuilder {

    /** The page's url with the app's parameters and the user's session id (sid). */
    public static String build(String url, String sid) {
        return H5UrlUtil.buildUrl(url, sid == null ? null : "sid=" + sid);
    }

    /** The page's url with the app's parameters and the user's id (uid). */
    public static String build(String url, int uid) {
        return H5UrlUtil.buildUrl(url, "uid=" + uid);
    }
}
