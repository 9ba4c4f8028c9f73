package com.cydezo.module.homepage.util;

import android.net.Uri;
import android.os.Build;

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

    /** The device a request comes from: its model and Android version. */
    public static String getDeviceParam() {
        return Build.MODEL + ";" + Build.VERSION.RELEASE;
    }

    /** The url with the user's session token, for pages that act for the user. */
    public static String appendToken(String url, String token) {
        return Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
    }
}
