/*
 * Gives one shared instance that loads, from the server API, the list of gifts configured to get a
 * gift-across banner; callers subscribe to the returned Observable to get the response.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.dravavik.live.tv.model.GiftBannerModel;

import io.reactivex.Observable;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The server's gift-across banner settings.
 */
public class GiftAcrossRepository {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this same
     * object each time.
     */
    private static final GiftAcrossRepository instance = new GiftAcrossRepository();

    public static GiftAcrossRepository getInstance() {
        return instance;
    }

    /** The gifts that get a banner. */
    public Observable<GeneralResponse<ListData<GiftBannerModel>>> loadGiftBanners() {
        return ApiClient.create(ApiServiceSY.class).getGiftBanners();
    }
}
