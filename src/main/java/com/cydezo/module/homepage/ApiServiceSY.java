/*
 * Declares the Retrofit calls the home screen makes to the user host, which the ApiConfig
 * annotation chooses. Each call returns an RxJava Observable with no scheduler set, so the caller
 * picks its threads and subscribes. GET calls carry their inputs as query parameters, and POST
 * calls carry them as form fields.
 */
package com.cydezo.module.homepage;

import com.cydezo.module.homepage.entity.KingCardResultBean;
import com.dravavik.live.tv.model.AuthCheckData;
import com.dravavik.live.tv.model.CashBack;
import com.dravavik.live.tv.model.CheckUpdate;
import com.dravavik.live.tv.model.UploadPushIdModel;
import com.dravavik.live.tv.model.WwPrizeEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.UserHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The user service's calls the home makes.
 */
@ApiConfig(UserHostConfig.class)
public interface ApiServiceSY {
    /**
     * Unlike the other calls, the body is parsed straight into CheckUpdate rather than wrapped in
     * GeneralResponse.
     */
    @GET("public/app/update")
    Observable<CheckUpdate> checkUpdate(@Query("channel") String channel);

    @GET("public/kingcard/query")
    Observable<GeneralResponse<KingCardResultBean>> queryKingCard(@Query("ip") String ip);

    @FormUrlEncoded
    @POST("user/push/clientid")
    Observable<GeneralResponse<Object>> reportClientId(@Field("cid") String clientId);

    /**
     * The sign field sends the md5 argument as given, so the caller computes the signature.
     */
    @FormUrlEncoded
    @POST("user/push/upload")
    Observable<GeneralResponse<UploadPushIdModel>> uploadPushId(@Field("uid") String uid, @Field("regId") String regId,
                                                                @Field("miuiRegId") String miuiRegId,
                                                                @Field("meizuPushId") String meizuPushId, @Field("sign") String md5);

    @GET("user/auth/check")
    Observable<GeneralResponse<AuthCheckData>> checkAuth();

    @GET("user/wawa/prize")
    Observable<GeneralResponse<WwPrizeEntity>> getWwPrize();

    /**
     * Claims the prize that getWwPrize reports, keyed by the device id.
     */
    @FormUrlEncoded
    @POST("user/wawa/prize/receive")
    Observable<GeneralResponse<WwPrizeEntity>> receiveNewPrize(@Field("did") String deviceId);

    /**
     * Longitude and latitude go as strings, so the caller formats the numbers.
     */
    @FormUrlEncoded
    @POST("user/location/report")
    Observable<GeneralResponse<Object>> reportLocation(@Field("city") String city, @Field("lon") String lon, @Field("lat") String lat);

    @GET("user/cashback")
    Observable<GeneralResponse<CashBack>> getCashBack();
}
