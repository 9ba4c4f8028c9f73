/*
 * A shared counter of chat messages per sender uid; record is synchronized, so calls from several
 * threads update the map one at a time.
 */
package com.cydezo.biz.strategy.chat;

import java.util.HashMap;
import java.util.Map;

import la.shanggou.live.proto.gateway.ChatNotify;

/**
 * Counts the chat messages seen, by sender.
 */
public class StatsTracker {
    private static final StatsTracker instance = new StatsTracker();
    private final Map<Integer, Integer> counts = new HashMap<>();

    public static StatsTracker getInstance() {
        return instance;
    }

    public synchronized void record(ChatNotify notify) {
        // A message with no user, or with no uid, is counted under uid 0.
        int uid = notify.user == null || notify.user.uid == null ? 0 : notify.user.uid;
        Integer count = counts.get(uid);
        counts.put(uid, count == null ? 1 : count + 1);
    }
}
