/*
 * Saves the noble animation list as JSON under the "noble_animation" key of the config cache, but
 * only when withCache is true.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import com.dravavik.live.tv.model.NobleOpenAnimationBean;

import java.util.List;

/**
 * The noble animations' cache.
 */
public class NobleAnimationCache {
    public static void save(Context context, List<NobleOpenAnimationBean> animations, boolean withCache) {
        ConfigCache.save("noble_animation", animations, withCache);
    }
}
