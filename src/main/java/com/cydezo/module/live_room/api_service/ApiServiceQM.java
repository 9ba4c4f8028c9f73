package com.cydezo.module.live_room.api_service;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The live room's calls for its info, its play-with list and its portals.
 */
public interface ApiServiceQM {
    @GET("x/room/playwith")
    Observable<GeneralResponse<ListData<PlayWithBean.DataBean.ListBean>>> getPlayWith(@Query("roomId") String roomId);

    @GET("x/room/info")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(@Query("uid") int anchorUid);

    @GET("x/room/portal/list")
    Observable<GeneralResponse<PortalListResponse>> getPortalList(@QueryMap Map<String, String> params);
}
