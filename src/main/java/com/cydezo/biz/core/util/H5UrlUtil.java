package com.cydezo.biz.core.util;

import android.net.Uri;

import com.dravavik.live.tv.BuildConfig;

/**
 * URLs of the app's H5 pages.
 */
public class H5UrlUtil {

    /**
     * The url with the app's own query parameters (platform and version) and each non-null
     * "key=value" of params appended.
     */
    public static String buildUrl(String url, String... params) {
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("version", BuildConfig.VERSION_NAME);
        if (params != null) {
            for (String param : params) {
                if (param != null && param.contains("=")) {
                    builder.appendQueryParameter(param.substring(0, param.indexOf('=')), param.substring(param.indexOf('=') + 1));
                }
            }
        }
        return builder.build().toString();
    }

    /** A room's page at url. */
    public static String build(String url, String roomId) {
        return buildUrl(url, "roomId=" + roomId);
    }

    /** A room's page at url, with the room's category. */
    public static String appendRoomParams(String url, String roomId, String categoryId) {
        return buildUrl(url, "roomId=" + roomId, "categoryId=" + categoryId);
    }
}
