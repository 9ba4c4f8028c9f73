/*
 * One shared holder of the red packet activity's config; setConfig replaces it, and clear sets it
 * back to null.
 */
package com.cydezo.biz.strategy.config;

import com.dravavik.live.tv.model.RedPacketConfigBean;

/**
 * The running red packet activity, if any.
 */
public class RedPacketConfigManager {
    private static final RedPacketConfigManager instance = new RedPacketConfigManager();
    private RedPacketConfigBean config;

    public static RedPacketConfigManager getInstance() {
        return instance;
    }

    public void setConfig(RedPacketConfigBean config) {
        this.config = config;
    }

    public void clear() {
        config = null;
    }
}
