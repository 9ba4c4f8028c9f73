package com.cydezo.biz.strategy.config;

import tv.fennevel.api.impl.ApiClient;

/**
 * Where an anchor's broadcast is pushed: the app's stream host, the room, then the anchor's stream.
 */
public class StreamUrlConfig {
    public static String buildPushUrl(String room, int hostUid) {
        return ApiClient.baseUrl() + "push/" + room + "/" + room + "_" + hostUid;
    }
}
