/*
 * Saves the scene animation list as JSON under the "scene_animation" key, but only when withCache
 * is true.
 */
package com.cydezo.biz.strategy.cache;

import com.dravavik.live.tv.model.SceneAnimationConfigBean;

import java.util.List;

/**
 * The scene animations' cache.
 */
public class SceneAnimationCache {
    public static void save(List<SceneAnimationConfigBean> animations, boolean withCache) {
        ConfigCache.save("scene_animation", animations, withCache);
    }
}
