/*
 * Declares two Retrofit GETs on the udata host that share one path and differ only in the type the
 * response is parsed into.
 */
package com.cydezo.module.homepage;

import com.cydezo.module.homepage.entity.TabBean;
import com.dravavik.live.tv.model.MultiDataModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.i.UdataHostConfig;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * The udata service, as the home uses it.
 */
@ApiConfig(UdataHostConfig.class)
public interface ApiServiceUData {
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<MultiDataModel>> getMultiData(@QueryMap Map<String, String> query);

    /**
     * The caller must pick the method whose declared type matches what its query map returns.
     */
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<TabBean>>> getUdata(@QueryMap Map<String, String> query);
}
