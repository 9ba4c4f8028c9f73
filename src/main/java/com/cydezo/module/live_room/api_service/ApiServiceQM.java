package com.cydezo.module.live_room.api_service;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.Map;

import io.reactivex.Observable;
import la.shanggou.live.cache.UserManager;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The live room's calls for its info, its play-with list, its portals and its chat notice.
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
}
