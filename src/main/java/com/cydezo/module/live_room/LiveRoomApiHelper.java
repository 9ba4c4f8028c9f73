package com.cydezo.module.live_room;

import com.cydezo.module.live_room.api_service.ApiServiceQM;

import tv.fennevel.api.impl.ApiClient;

/**
 * The live room's service for calls made outside LiveRoomApi.
 */
public class LiveRoomApiHelper {
    public static ApiServiceQM getService() {
        return ApiClient.create(ApiServiceQM.class);
    }
}
