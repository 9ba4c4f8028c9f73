/*
 * Retrofit endpoints that the home screens call. The ApiConfig annotation takes their host from
 * AppHostConfig. Each method returns an RxJava Observable, and the request runs only when the
 * Observable is subscribed. Most answers come wrapped in a GeneralResponse whose payload type is
 * the generic argument.
 */
package com.cydezo.module.homepage;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.entity.NewDeviceBean;
import com.cydezo.module.homepage.entity.PushedTypeInfo;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.dravavik.live.tv.model.P2PConfig;
import com.dravavik.live.tv.model.bean.AdsBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.AppHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The app service's calls the home makes.
 */
@ApiConfig(AppHostConfig.class)
public interface ApiServiceQM {
    @GET("x/app/p2p/config")
    Observable<GeneralResponse<P2PConfig>> getP2PConfig();

    /**
     * The device id is sent as the device query parameter.
     */
    @GET("x/app/device/check")
    Observable<GeneralResponse<NewDeviceBean>> checkNewDevice(@Query("device") String deviceId);

    /**
     * This uid is sent as a string, while getFollowRooms sends an int.
     */
    @GET("x/app/push/type")
    Observable<GeneralResponse<PushedTypeInfo>> getPushedType(@Query("uid") String uid);

    /**
     * Sends the whole token payload as one form field named query.
     */
    @FormUrlEncoded
    @POST("x/app/device/token")
    Observable<GeneralResponse> uploadDeviceToken(@Field("query") String query);

    @GET("x/app/index/recommend")
    Observable<GeneralResponse<List<LiveRoomInfoBean>>> getRecommendRooms();

    /** The signed-in user's own room. */
    @GET("x/room/info")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo();

    /**
     * The page number goes as the page query parameter, one page per call.
     */
    @GET("x/app/friend/rooms")
    Observable<GeneralResponse<MakeFriendBean>> getMakeFriendRooms(@Query("page") int page);

    /**
     * Rooms followed by the given uid.
     */
    @GET("x/app/index/follow")
    Observable<GeneralResponse<List<LiveRoomInfoBean>>> getFollowRooms(@Query("uid") int uid);

    @GET("x/app/index/banners")
    Observable<GeneralResponse<List<CateBanner>>> getIndexBanners();

    /** The game list's rows; refresh 1 when the user asks for it again. */
    @GET("x/app/game/list")
    Observable<GeneralResponse<List<JsonObject>>> getGameList(@Query("refresh") int refresh);

    /**
     * The mark value is passed through as it is given.
     */
    @GET("x/app/game/anchors")
    Observable<GeneralResponse<List<RecommendAnchorBean>>> getRecommendAnchors(@Query("mark") String mark);

    @GET("x/app/game/ads")
    Observable<GeneralResponse<List<AdsBean>>> getGameAds();

    /**
     * Each map entry becomes its own form field, whose value is written as a string.
     */
    @FormUrlEncoded
    @POST("x/app/anchor/reserve")
    Observable<GeneralResponse> reserve(@FieldMap Map<String, Object> params);

    @GET("x/app/category/index")
    Observable<GeneralResponse<AllCategoryBean>> getIndexCategories();

    /**
     * Has the same shape as getIndexCategories, for the game list's categories.
     */
    @GET("x/app/category/game")
    Observable<GeneralResponse<AllCategoryBean>> getGameCategories();

    /** The user's index categories, in their order: a JSON array of their ids. */
    @FormUrlEncoded
    @POST("x/app/category/index/save")
    Observable<GeneralResponse<Object>> saveIndexCategories(@Field("cateIds") String cateIds);

    /**
     * Like saveIndexCategories, cateIds is a JSON array of category ids in the user's order.
     */
    @FormUrlEncoded
    @POST("x/app/category/game/save")
    Observable<GeneralResponse<Object>> saveGameCategories(@Field("cateIds") String cateIds);
}
