package com.cydezo.module.live_room.api_service;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.Map;

import io.reactivex.Observable;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.data.LiveStreamData;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The live room's calls for its info, its play-with list, its portals, its chat notice and a chat
 * room's mic seats (as the user of a token).
 */
public interface ApiServiceQM {
    @GET("x/room/playwith")
    Observable<GeneralResponse<ListData<PlayWithBean.DataBean.ListBean>>> getPlayWith(@Query("roomId") String roomId);

    @GET("x/room/info")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(@Query("uid") int anchorUid);

    @GET("x/room/portal/list")
    Observable<GeneralResponse<PortalListResponse>> getPortalList(@QueryMap Map<String, String> params);

    /** Saves the chat notice of the signed-in user's room. */
    default Observable<GeneralResponse> editNotice(String notice) {
        return editNotice(notice, UserManager.getToken());
    }

    @FormUrlEncoded
    @POST("x/room/notice/edit")
    Observable<GeneralResponse> editNotice(@Field("notice") String notice, @Field("token") String token);

    /** Applies for a mic seat (position 0: any free one). */
    @FormUrlEncoded
    @POST("x/chatroom/mic/apply")
    Observable<GeneralResponse<Object>> applyMic(@Field("anchorUid") String anchorUid, @Field("roomId") String roomId, @Field("type") int type,
                                                 @Field("position") int position, @Field("token") String token);

    @FormUrlEncoded
    @POST("x/chatroom/mic/cancel")
    Observable<GeneralResponse<Object>> cancelApplyMic(@Field("anchorUid") String anchorUid, @Field("roomId") String roomId, @Field("type") int type,
                                                       @Field("token") String token);

    @FormUrlEncoded
    @POST("x/chatroom/mic/position")
    Observable<GeneralResponse<Object>> changeMicPosition(@Field("anchorUid") String anchorUid, @Field("roomId") String roomId, @Field("position") int position,
                                                          @Field("token") String token);

    /** Answers the host's invitation to a mic seat: accept or refuse. */
    @FormUrlEncoded
    @POST("x/chatroom/invite/answer")
    Observable<GeneralResponse<Object>> answerInvite(@Field("anchorUid") String anchorUid, @Field("roomId") String roomId, @Field("type") int type,
                                                     @Field("accept") boolean accept, @Field("token") String token);

    /** The user's own stream for a mic seat. */
    @FormUrlEncoded
    @POST("x/chatroom/mic/stream")
    Observable<GeneralResponse<LiveStreamData>> getMicStream(@Field("roomId") String roomId, @Field("token") String token);

    /** The users applying for a mic seat. */
    @GET("x/chatroom/mic/users")
    Observable<GeneralResponse<ChatRoomMicUserDTO>> getMicUsers(@Query("anchorUid") String anchorUid, @Query("roomId") String roomId,
                                                                 @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("x/chatroom/device")
    Observable<GeneralResponse<Object>> reportDeviceStatus(@Field("anchorUid") String anchorUid, @Field("roomId") String roomId, @Field("status") String status,
                                                           @Field("type") int type, @Field("token") String token);

    @FormUrlEncoded
    @POST("x/chatroom/pwd/check")
    Observable<GeneralResponse<Object>> checkRoomPwd(@Field("anchorUid") String anchorUid, @Field("password") String password);

    /** The users on the room's mic seats. */
    @GET("x/chatroom/mic/seated")
    Observable<GeneralResponse<ChatRoomMicUserDTO>> getMicSeated(@Query("roomId") String roomId);

    /** The room's owner lets an applicant onto a seat. */
    @FormUrlEncoded
    @POST("x/chatroom/mic/accept")
    Observable<GeneralResponse<Object>> acceptMic(@Field("roomId") String roomId, @Field("uid") String uid, @Field("token") String token);

    /** The room's owner takes a user off its seat. */
    @FormUrlEncoded
    @POST("x/chatroom/mic/down")
    Observable<GeneralResponse<Object>> downMic(@Field("roomId") String roomId, @Field("uid") int uid, @Field("token") String token);

    /** Tells the server the room was shared, and how. */
    @FormUrlEncoded
    @POST("x/room/share")
    Observable<GeneralResponse<Object>> getShare(@Field("roomId") int roomId, @Field("type") String type);
}
