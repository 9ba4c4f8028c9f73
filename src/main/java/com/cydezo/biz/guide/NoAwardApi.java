/*
 * Retrofit service with one call: a GET to user/no/award whose int argument becomes the auto query
 * parameter, returned as an RxJava Observable.
 */
package com.cydezo.biz.guide;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.config.DefaultApiConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(DefaultApiConfig.class)
public interface NoAwardApi {

    @GET("user/no/award")
    Observable<GeneralResponse> getNoAward(@Query("auto") int auto);
}
