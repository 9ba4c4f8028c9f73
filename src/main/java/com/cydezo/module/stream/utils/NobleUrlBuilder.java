/*
 * Builds noble-page URLs from a ParamNoble by appending anchor, expiry, status and weight query
 * parameters, then any extra pairs, to StrategyConfig.Urls.NOBLE. The three builders add these
 * parameters in the same order and differ only in how the base string is taken and whether
 * screen=0 is added.
 */
package com.cydezo.module.stream.utils;

import android.net.Uri;
import android.util.Pair;

import com.cydezo.biz.strategy.StrategyConfig;

import java.util.List;

public class NobleUrlBuilder {

    public static String buildNobleUrl(ParamNoble param) {
        // encodedPath puts the whole base string into the path without parsing it, so toString
        // returns the string verbatim followed by "?" and the query; a base that already holds a
        // query would then carry a second "?".
        Uri.Builder builder = new Uri.Builder().encodedPath(StrategyConfig.Urls.NOBLE);
        builder.appendQueryParameter("anchorID", param.anchorID + "");
        builder.appendQueryParameter("anchorNo", param.anchorNo);
        builder.appendQueryParameter("anchorName", param.anchorName);
        builder.appendQueryParameter("anchor_avatar", param.anchorAvatar);
        builder.appendQueryParameter("endTime", param.endTime + "");
        builder.appendQueryParameter("status", param.status + "");
        builder.appendQueryParameter("weight", param.weight + "");

        List<Pair<String, String>> otherParam = param.otherParam;
        // A null or empty list adds nothing; otherwise each pair is appended in list order, and a
        // key that is already present is added again rather than replaced.
        if (otherParam != null && !otherParam.isEmpty()) {
            for (Pair pair : param.otherParam) {
                builder.appendQueryParameter((String) pair.first, (String) pair.second);
            }
        }

        Uri uri = builder.build();

        return uri.toString();
    }

    public static String buildNobleUrlParsed(ParamNoble param) {
        // Parsing first splits the base into scheme, authority, path and query, so a query already
        // in the base is kept and the new parameters follow it after "&".
        Uri uri = Uri.parse(StrategyConfig.Urls.NOBLE);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("anchorID", param.anchorID + "");
        builder.appendQueryParameter("anchorNo", param.anchorNo);
        builder.appendQueryParameter("anchorName", param.anchorName);
        builder.appendQueryParameter("anchor_avatar", param.anchorAvatar);
        builder.appendQueryParameter("endTime", param.endTime + "");
        builder.appendQueryParameter("status", param.status + "");
        builder.appendQueryParameter("weight", param.weight + "");

        List<Pair<String, String>> otherParam = param.otherParam;
        if (otherParam != null && !otherParam.isEmpty()) {
            for (Pair pair : param.otherParam) {
                builder.appendQueryParameter((String) pair.first, (String) pair.second);
            }
        }

        uri = builder.build();

        return uri.toString();
    }

    public static String buildNobleUrlWithScreen(ParamNoble param) {
        Uri uri = Uri.parse(StrategyConfig.Urls.NOBLE);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("anchorID", param.anchorID + "");
        builder.appendQueryParameter("anchorNo", param.anchorNo);
        builder.appendQueryParameter("anchorName", param.anchorName);
        builder.appendQueryParameter("anchor_avatar", param.anchorAvatar);
        builder.appendQueryParameter("endTime", param.endTime + "");
        builder.appendQueryParameter("status", param.status + "");
        // Placed between status and weight, so the query reads ...status=...&screen=0&weight=...
        builder.appendQueryParameter("screen", "0");
        builder.appendQueryParameter("weight", param.weight + "");

        List<Pair<String, String>> otherParam = param.otherParam;
        if (otherParam != null && !otherParam.isEmpty()) {
            for (Pair pair : param.otherParam) {
                builder.appendQueryParameter((String) pair.first, (String) pair.second);
            }
        }

        uri = builder.build();

        return uri.toString();
    }
}
