package com.cydezo.biz.strategy.config;

import java.util.HashMap;
import java.util.Map;

import la.shanggou.live.models.GiftConfig;

/**
 * The kinds of gift the app has met, one config per gift id and attribute.
 */
public class GiftConfigManager {
    private static final GiftConfigManager instance = new GiftConfigManager();
    private final Map<Long, GiftConfig> configs = new HashMap<>();

    public static GiftConfigManager getInstance() {
        return instance;
    }

    public synchronized GiftConfig getGiftConfig(int gid, int attrId) {
        long key = ((long) gid << 32) | (attrId & 0xffffffffL);
        GiftConfig config = configs.get(key);
        if (config == null) {
            config = new GiftConfig(gid, attrId);
            configs.put(key, config);
        }
        return config;
    }
}
