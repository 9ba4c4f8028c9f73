package com.cydezo.biz.strategy;

import tv.fennevel.api.impl.config.ApiHosts;

/**
 * Addresses of the app's H5 pages that the home shows.
 */
public class UrlConfig {
    public static class H5 {
        /** The game center, the discover page's first page. */
        public static final String GAME_CENTER = ApiHosts.H5_BASE_URL + "game/center/index.html";
    }
}
