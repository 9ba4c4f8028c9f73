/*
 * Saves the mount model as JSON under the "mount" key of the config cache.
 */
package com.cydezo.biz.strategy.cache;

import com.dravavik.live.tv.model.MountModel;

/**
 * The ride animations' cache.
 */
public class MountCache {
    /**
     * When withCache is false, nothing is written.
     */
    public static void save(MountModel model, boolean withCache) {
        ConfigCache.save("mount", model, withCache);
    }
}
