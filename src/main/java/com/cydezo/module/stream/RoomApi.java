package com.cydezo.module.stream;

import com.cydezo.biz.core.model.AnchorCoverState;
import com.dravavik.live.tv.model.LiveRoomLunboInfo;
import com.dravavik.live.tv.model.RoomLiveStartConfig;
import com.dravavik.live.tv.model.bean.WeeklyStarRankBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.config.ApiHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 直播间房间相关接口
 */
@ApiConfig(ApiHostConfig.class)
public interface RoomApi {

    /**
     * 设置私密直播开关
     *
     * @param switch_id 开关状态
     */
    @POST("/x/room/encryption")
    @FormUrlEncoded
    Observable<GeneralResponse> setRoomEncryption(@Field("switch") int switch_id);

    /**
     * 设置私密直播开关及密码
     *
     * @param switch_id 开关状态
     * @param pwd       设置密码
     */
    @POST("/x/room/encryption")
    @FormUrlEncoded
    Observable<GeneralResponse> setRoomEncryptionWithPwd(@Field("switch") int switch_id, @Field("pwd") String pwd);

    /**
     * 更改直播间标题
     */
    @FormUrlEncoded
    @POST("g/room/title/edit")
    Observable<GeneralResponse> editRoomTitle(@Field("title") String title);

    /**
     * 获取直播间信息
     */
    @GET("json/rooms/{owid}/info1.json")
    Observable<ResponseBody> getRoomInfo(@Path("owid") String owid, @QueryMap Map<String, Object> params);

    /**
     * 直播间开播配置信息
     */
    @GET("x/room/live/start/config")
    Observable<GeneralResponse<RoomLiveStartConfig>> getLiveStartConfig(@QueryMap Map<String, String> params);

    /**
     * 获取周星排行榜信息
     */
    @GET("weekstar/rankGap")
    Observable<WeeklyStarRankBean> getWeeklyStarRank(@Query("owid") int owid);

    /**
     * 修改直播间禁言模式
     */
    @FormUrlEncoded
    @POST("shouyin_api/public/room/updateBanMode")
    Observable<GeneralResponse> updateBanMode(@Field("banMode") int banMode);

    /**
     * 密码直播——检查密码是否正确
     */
    @FormUrlEncoded
    @POST("/x/room/check/encryption?debug")
    Observable<GeneralResponse> checkRoomPwd(@Field("owid") String owid, @Field("pwd") String pwd);

    /**
     * 直播间轮播图接口
     *
     * @param pos     轮播图位置
     * @param room_id 房间号
     */
    @GET("x/app/index/getAppIcon")
    Observable<GeneralResponse<LiveRoomLunboInfo>> getLiveRoomLunbo(@Query("pos") int pos, @Query("room_id") int room_id);

    /**
     * 获取主播封面状态
     */
    @GET("shouyin_api/user/cover/image/status")
    Observable<GeneralResponse<AnchorCoverState>> getCoverImageStatus();
}
