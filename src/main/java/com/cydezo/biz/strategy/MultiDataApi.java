/*
 * A Retrofit interface whose single GET asks the udata service, on the host that UdataHostConfig
 * names, for several values at once.
 */
package com.cydezo.biz.strategy;

import com.dravavik.live.tv.model.MultiDataModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.i.UdataHostConfig;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * Several configured values of the udata service in one request.
 */
@ApiConfig(UdataHostConfig.class)
public interface MultiDataApi {
    /**
     * Each entry of the map becomes one query parameter of the request.
     */
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<MultiDataModel>> getMultiData(@QueryMap Map<String, String> query);
}
