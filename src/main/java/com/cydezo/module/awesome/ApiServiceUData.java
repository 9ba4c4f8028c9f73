/*
 * Declares one Retrofit endpoint, configured through ApiConfig with UdataHostConfig, that adds
 * every map entry as a query parameter and returns a list of NobleWelcomeBean inside
 * GeneralUdataResponse.
 */
package com.cydezo.module.awesome;

import com.dravavik.live.tv.model.NobleWelcomeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.i.UdataHostConfig;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

@ApiConfig(UdataHostConfig.class)
public interface ApiServiceUData {

    //获取贵族欢迎词
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<NobleWelcomeBean>>> getNobleWelcomeUdata(@QueryMap Map<String, String> ids);

}
