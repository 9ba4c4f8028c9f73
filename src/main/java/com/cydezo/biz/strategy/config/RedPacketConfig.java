package com.cydezo.biz.strategy.config;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether rooms offer to send red packets, and the packets whose sending is not announced.
 */
public class RedPacketConfig {
    private static final RedPacketConfig INSTANCE = new RedPacketConfig();
    /** The ids of the red packets that the live message list leaves out. */
    public final Set<Integer> excludedIds = new HashSet<>();

    public static RedPacketConfig getInstance() {
        return INSTANCE;
    }

    /** The red packet button's visibility: rooms offer red packets. */
    public static int getRedPacketVisibility() {
        return View.VISIBLE;
    }
}
