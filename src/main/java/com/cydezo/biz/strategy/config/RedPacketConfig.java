package com.cydezo.biz.strategy.config;

import android.view.View;

/**
 * Whether rooms offer to send red packets.
 */
public class RedPacketConfig {
    /** The red packet button's visibility: rooms offer red packets. */
    public static int getRedPacketVisibility() {
        return View.VISIBLE;
    }
}
