package com.cydezo.biz.strategy.cache;

import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.PreferenceHelper;

/**
 * Writes a configured value, when asked to, to the "config_cache" store, so that the next start has
 * it before the server answers.
 */
class ConfigCache {
    private ConfigCache() {
    }

    static void save(String key, Object value, boolean persist) {
        if (persist) {
            PreferenceHelper.getInstance("config_cache").put(key, ParamsUtil.toJson(value));
        }
    }
}
