package com.cydezo.biz.strategy.url;

import tv.fennevel.api.impl.config.ApiHosts;

/**
 * Addresses of the app's H5 pages.
 */
public class Urls {
    /** The "玩呗" page. */
    public static final String PLAY_CHANT = ApiHosts.H5_BASE_URL + "play/chant/index.html";
}
