/*
 * Declares Retrofit GET calls for the live room's remote configuration, all under the x/udata
 * path. Each call takes its query parameters as a map and returns an RxJava Observable that emits
 * the decoded response. Most calls wrap a list of config beans in GeneralResponse.
 */
package com.cydezo.module.live_room.api_service;

import com.dravavik.live.tv.model.FansMedalConfigBean;
import com.dravavik.live.tv.model.MedalConfigBean;
import com.dravavik.live.tv.model.MountModel;
import com.dravavik.live.tv.model.NobleOpenAnimationBean;
import com.dravavik.live.tv.model.NobleWelcomeBean;
import com.dravavik.live.tv.model.SceneAnimationConfigBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The live room's remote configuration (udata) calls.
 */
public interface ApiServiceUData {
    @GET("x/udata/medal")
    Observable<GeneralResponse<List<MedalConfigBean>>> getMedalConfigUdata(@QueryMap Map<String, String> params);

    @GET("x/udata/noble/open")
    Observable<GeneralResponse<List<NobleOpenAnimationBean>>> getNobleOpenUdata(@QueryMap Map<String, String> params);

    @GET("x/udata/scene/animation")
    Observable<GeneralResponse<List<SceneAnimationConfigBean>>> getSceneAnimationUdata(@QueryMap Map<String, String> params);

    /**
     * Unlike the other calls, the body is decoded straight into MountModel, with no
     * GeneralResponse wrapper around it.
     */
    @GET("x/udata/mount")
    Observable<MountModel> getMountData(@QueryMap Map<String, String> params);

    @GET("x/udata/noble/welcome")
    Observable<GeneralResponse<List<NobleWelcomeBean>>> getNobleWelcomeUdata(@QueryMap Map<String, String> params);

    @GET("x/udata/fans/medal")
    Observable<GeneralResponse<List<FansMedalConfigBean>>> getFansMedalConfigUdata(@QueryMap Map<String, String> params);
}
