package com.cydezo.biz.strategy;

import com.dravavik.live.tv.model.AppConfigData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The app configuration of a user (an empty uid: the default one).
 */
public interface AppConfigApi {
    @GET("x/app/config")
    Observable<GeneralResponse<AppConfigData>> getAppConfig(@Query("uid") String uid);
}
