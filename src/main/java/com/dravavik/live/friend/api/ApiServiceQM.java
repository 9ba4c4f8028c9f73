package com.dravavik.live.friend.api;

import com.dravavik.live.friend.dto.FriendNearbyDTO;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.AppHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The app service's calls the nearby pages make.
 */
@ApiConfig(AppHostConfig.class)
public interface ApiServiceQM {
    /** The people near lat/lon, nearest first, one page at a time (page from 0); sex: all, man or woman. */
    @GET("x/friend/nearby")
    Observable<GeneralResponse<FriendNearbyDTO>> getNearbyPeople(@Query("city") String city, @Query("page") int page,
            @Query("lat") String lat, @Query("lon") String lon, @Query("sex") String sex);
}
