package com.cydezo.biz.strategy.filter;

import android.os.SystemClock;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.ZanNotify;

/**
 * Keeps a room's message list from filling with likes: a user's like is shown at most once a
 * minute, and at once after the user chats.
 */
public class MessageFilter {
    public static final long ZAN_INTERVAL_MS = 60_000;
    private final Map<Integer, Long> lastZanShown = new HashMap<>();

    /** The user chatted: the next like is shown. */
    public void filter(ChatNotify notify) {
        if (notify != null && notify.user != null) {
            lastZanShown.remove(notify.user.uid);
        }
    }

    /** Whether the like is shown (first), and the user's uid (second). */
    public Pair<Boolean, Integer> filter(ZanNotify notify) {
        User user = notify == null ? null : notify.user;
        if (user == null) {
            return new Pair<>(false, null);
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastZanShown.get(user.uid);
        boolean show = last == null || now - last >= ZAN_INTERVAL_MS;
        if (show) {
            lastZanShown.put(user.uid, now);
        }
        return new Pair<>(show, user.uid);
    }
}
