/*
 * Declares the voice room's server calls as a Retrofit interface whose paths are relative to
 * ApiClient's base. Every parameter is sent as a query parameter, POST calls included. Every
 * method returns an Observable of GeneralResponse, and no request leaves until it is subscribed.
 * getInstance gets an implementation from ApiClient.create.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module.live_room.model.LiveCategory;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;
import com.dravavik.live.tv.model.LiveCloseInfo;

import java.util.List;

import io.reactivex.Observable;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The voice room's calls to the app's server: links between users and rooms, and the room's info.
 */
public interface LiveApiService {
    /**
     * Asks ApiClient for an implementation on each call rather than holding one here.
     */
    static LiveApiService getInstance() {
        return ApiClient.create(LiveApiService.class);
    }

    @GET("x/live/category")
    Observable<GeneralResponse<LiveCategory>> fetchLiveCategory(@Query("gameId") int gameId);

    @GET("x/link/room")
    Observable<GeneralResponse<LinkRoomData>> fetchLinkRoom(@Query("anchorId") int anchorId, @Query("uid") int uid);

    /**
     * Raw GeneralResponse: no payload type is given, so callers get no typed data back.
     */
    @POST("x/link/state")
    Observable<GeneralResponse> updateLinkState(@Query("type") int type, @Query("status") int status);

    /**
     * type picks which kind of link's users to list; its values are passed through as given.
     */
    @GET("x/link/users")
    Observable<GeneralResponse<ListData<User>>> fetchLinkUserList(@Query("roomId") int roomId, @Query("type") int type);

    @GET("x/link/stream")
    Observable<GeneralResponse<LinkStreamInfoBean>> fetchLinkStreamInfo(@Query("roomId") int roomId, @Query("type") int type);

    /**
     * Although it is a POST, every field goes in the query string. Retrofit repeats the labels key
     * once per list element and leaves out any null String argument.
     */
    @POST("x/live/room/update")
    Observable<GeneralResponse<NewRoomInfoModel>> updateRoomInfo(@Query("titleFlag") int titleFlag, @Query("cateId") int cateId,
                                                                 @Query("defGameId") int defGameId, @Query("labels") List<String> labels,
                                                                 @Query("title") String title, @Query("img") String img,
                                                                 @Query("defCate") int defCate);

    /**
     * use and type are passed to the server unchanged.
     */
    @GET("x/link/apply/result")
    Observable<GeneralResponse<ApplyLinkResult>> fetchApplyLinkResult(@Query("use") int use, @Query("type") int type);

    @GET("x/link/user/status")
    Observable<GeneralResponse<LinkUserStatus>> fetchLinkUserStatus(@Query("type") int type);

    @GET("x/live/stream")
    Observable<GeneralResponse<LiveStreamData>> fetchLiveStreamData(@Query("anchorId") int anchorId);

    /**
     * Raw response type: the caller learns only whether joining the queue succeeded.
     */
    @POST("x/link/queue/join")
    Observable<GeneralResponse> joinLinkQueue(@Query("roomId") int roomId, @Query("type") int type);

    /**
     * dir and p are forwarded as given; their meaning is decided on the server side.
     */
    @POST("x/link/permission")
    Observable<GeneralResponse> setLinkPermission(@Query("roomId") int roomId, @Query("uid") int uid, @Query("dir") int dir, @Query("p") int p);

    @POST("x/link/kick")
    Observable<GeneralResponse> kickLinkUser(@Query("roomId") int roomId, @Query("uid") int uid);

    @POST("x/link/mute")
    Observable<GeneralResponse> muteLinkUser(@Query("roomId") int roomId, @Query("uid") int uid);

    @POST("x/link/status")
    Observable<GeneralResponse> setLinkStatus(@Query("roomId") int roomId, @Query("type") int type, @Query("dir") int dir, @Query("p") int p);

    @GET("x/link/voice")
    Observable<GeneralResponse<VoiceLinkData>> fetchVoiceLinkData(@Query("roomId") int roomId);

    /**
     * isApply is an int flag, not a boolean, and is sent as the number given.
     */
    @GET("x/link/voice/mode")
    Observable<GeneralResponse<VoiceLinkData>> fetchVoiceLinkByMode(@Query("roomId") int roomId, @Query("mode") int mode, @Query("isApply") int isApply);

    /**
     * Takes no parameters, so the request carries only what ApiClient adds.
     */
    @GET("x/live/close/info")
    Observable<GeneralResponse<LiveCloseInfo>> fetchLiveCloseInfo();
}
