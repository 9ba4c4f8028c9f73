/*
 * Declares HTTP endpoints as a Retrofit interface. Each method maps to a GET or POST path, and its
 * arguments become query, path or form fields through their annotations. Each method returns an
 * RxJava Observable that emits the converted response. Most responses are wrapped in
 * GeneralResponse, and list results in ListData; getNobleRight and getNoblePrices return their
 * models unwrapped. FormUrlEncoded methods send their Field values as a form body. The three
 * contribution lists take size as varargs, so each value given becomes a repeated size query
 * parameter, and passing none leaves size out.
 */
package com.cydezo.module.awesome;

import com.cydezo.module.awesome.model.HonorStatusModel;
import com.cydezo.module.awesome.model.NobleFunBean;
import com.cydezo.module.awesome.model.NobleOrderInfoModel;
import com.cydezo.module.awesome.model.NobleOtherInfo;
import com.cydezo.module.awesome.model.NoblePriceModel;
import com.dravavik.live.tv.model.FansRankModel;
import com.dravavik.live.tv.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.models.Manager;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.SilencedInfo;
import la.shanggou.live.models.Topic;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.i.UserInfoHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * ApiConfig names UserInfoHostConfig as the configuration class for this whole interface.
 */
@ApiConfig(UserInfoHostConfig.class)
public interface ApiServiceSY {

    /**
     * Interface fields are implicitly public static final, so PAGE_SIZE is a compile-time constant
     * equal to 20.
     */
    int PAGE_SIZE = 20;

    @GET("user/honor/status")
    Observable<GeneralResponse<HonorStatusModel>> getHonorStatus();

    /**
     * applyHonor, like the wear, unWear and delete calls below, parameterizes GeneralResponse with
     * Object, so its data has no typed model.
     */
    @GET("user/honor/apply")
    Observable<GeneralResponse<Object>> applyHonor(@Query("name") String name);

    /**
     * The key comes from the Query value, not from the Java parameter name: wearHonor(42) sends
     * owid=42 even though the parameter is called uid. The same holds for unWearHonor, deleteHonor
     * and getHonorRank.
     */
    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearHonor(@Query("owid") int uid);

    @GET("user/honor/unWear")
    Observable<GeneralResponse<Object>> unWearHonor(@Query("owid") int uid);

    @GET("user/honor/del")
    Observable<GeneralResponse<Object>> deleteHonor(@Query("owid") int uid);

    /**
     * No user id is sent, so the request itself carries nothing that says which user's info comes
     * back.
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    /**
     * 获取流
     *
     * @param sid 数字room id
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getStream(@Query("sid") String sid);

    /* 主播贡献相关 */

    //主播贡献榜
    @GET("public/user/contribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContribute(@Path("id") int uid, @Query("page") int page, @Query("size") int... size);

    //主播周贡献榜
    @GET("public/user/weekcontribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContributeWeek(@Path("id") int uid, @Query("page") int page, @Query("size") int... size);

    //主播守护榜
    @GET("public/user/guard/{id}")
    Observable<GeneralResponse<ListData<User>>> getGuardList(@Path("id") int uid, @Query("page") int page, @Query("size") int... size);

    //获取粉丝排名榜单
    @GET("public/honor/rank/{owid}")
    Observable<GeneralResponse<FansRankModel>> getHonorRank(@Path("owid") int uid, @Query("size") int rank_num);
    /* 贵族相关 */

    //查询他人贵族信息
    @FormUrlEncoded
    @POST("public/noble/query")
    Observable<GeneralResponse<NobleOtherInfo>> queryNoble(@Field("no") int noble_num);

    //下单
    @FormUrlEncoded
    @POST("user/noble/wbuy")
    Observable<GeneralResponse<NobleOrderInfoModel>> buyNoble(@Field("owid") int owid, @Field("touid") int touid, @Field("weight") int weight, @Field("channel") String channel);

    //贵族权利介绍
    @FormUrlEncoded
    @POST("jsons/nobleright")
    Observable<NobleFunBean> getNobleRight(@Field("p") String json);

    //贵族购买价格
    @GET("jsons/cache")
    Observable<List<NoblePriceModel>> getNoblePrices(@Query("p") String json);

    /* 粉丝荣誉 */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("alive") int alive, @Query("rank") int rank
            , @Query("sort") int sort, @Query("recent") int recent);

    //查询直播间所属的荣誉
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal(@Path("owid") int owid);

    /* 经理相关 */
    @GET("user/room/manager_list")
    Observable<GeneralResponse<ListData<Manager>>> getManagerList(@Query("owid") int owid, @Query("page") int page);

    /* 禁言相关 */
    @GET("user/room/gag_list")
    Observable<GeneralResponse<ListData<SilencedInfo>>> getGagList(@Query("owid") int owid, @Query("page") int page);

    /* 话题列表 */
    @GET("public/topic/lists")
    Observable<GeneralResponse<ListData<Topic>>> getTopicList();

    /* 房间管理 */
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<GeneralResponse<Object>> roomManage(@Field("toUid") int toUid, @Field("owid") int owid, @Field("type") int type);
}
