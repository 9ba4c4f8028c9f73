package com.cydezo.biz.strategy.live;

import android.content.Context;

/**
 * The user's live state: the push stream of the broadcast the go-live page prepared ("push_url":
 * its room and stream).
 */
public class LiveStateHelper {
    /** The broadcast is over: its push stream is forgotten. */
    public static void reset(Context context) {
        context.getSharedPreferences("push_url", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
