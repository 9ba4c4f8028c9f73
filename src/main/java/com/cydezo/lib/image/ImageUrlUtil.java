package com.cydezo.lib.image;

import android.text.TextUtils;

import tv.fennevel.api.impl.ApiClient;

/**
 * Image addresses: the server gives some as paths on its own host.
 */
public class ImageUrlUtil {
    /** A path ("avatar/1.png") on the app's server as a full address; a full address as it is. */
    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return ApiClient.baseUrl().replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }
}
