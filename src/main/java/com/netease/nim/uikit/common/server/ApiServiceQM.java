/*
 * Declares Retrofit calls against the app host that return RxJava observables of GeneralResponse:
 * one fetches the account's message-hosting data, and the other form-posts a starmove update.
 */
package com.netease.nim.uikit.common.server;

import com.dravavik.live.tv.model.MessageHostingBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.AppHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(AppHostConfig.class)
public interface ApiServiceQM {

    @GET("x/account/message/hosting")
    Observable<GeneralResponse<MessageHostingBean>> hosting();



    /**
     * The form fields differ from the parameter names: starId goes out as sid, orderId as
     * giftUuid, and storeId as giftAction.
     */
    @FormUrlEncoded
    @POST("x/app/starmove/update")
    Observable<GeneralResponse> updateStarmoveStatus(@Field("sid") String starId, @Field("giftUuid") String orderId, @Field("giftAction") int storeId);

}
