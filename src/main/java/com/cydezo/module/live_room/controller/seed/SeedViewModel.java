/*
 * Requests the signed-in user's seeds from the server, one call to fetch them and one for their
 * info. Each request carries the token read at call time. Each subscription is passed to the view
 * model's add, and results are switched to Android's main thread. Nothing is sent until a caller
 * subscribes.
 */
package com.cydezo.module.live_room.controller.seed;

import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.cache.UserManager;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * The signed-in user's seeds of the day, from the server; results arrive on the main thread.
 */
public class SeedViewModel extends BaseViewModel {
    public Observable<GeneralResponse<SeedFetchModel>> fetchSeed() {
        // A login change made after this call takes effect only on the next call, when the token
        // is read again.
        return ApiClient.create(ApiServiceSY.class).fetchSeed(UserManager.getToken())
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<SeedInfoModel>> getSeedInfo() {
        return ApiClient.create(ApiServiceSY.class).getSeedInfo(UserManager.getToken())
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
