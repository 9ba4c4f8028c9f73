/*
 * Builds the full address of an H5 page from an H5Param. It starts from url(), then appends each
 * params() entry and then each otherParam pair as query parameters, in that order.
 */
package com.cydezo.module.live_room.util;

import android.net.Uri;
import android.util.Pair;

import com.cydezo.module.live_room.model.H5Param;

import java.util.Map;

/**
 * The address of a rank page with what it is opened with.
 */
public class H5ParamUtil {
    public static String toUrl(H5Param param) {
        Uri.Builder builder = Uri.parse(param.url()).buildUpon();
        for (Map.Entry<String, String> entry : param.params().entrySet()) {
            // A null value becomes an empty parameter, so the key is still sent.
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        if (param.otherParam != null) {
            for (Pair<String, String> pair : param.otherParam) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
        }
        return builder.build().toString();
    }
}
