package com.dravavik.live.friend.api;

import com.dravavik.live.friend.dto.FriendNearbyDTO;
import com.dravavik.live.friend.model.DynamicList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.AppHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The app service's calls the nearby and friend home pages make.
 */
@ApiConfig(AppHostConfig.class)
public interface ApiServiceQM {
    /** The people near lat/lon, nearest first, one page at a time (page from 0); sex: all, man or woman. */
    @GET("x/friend/nearby")
    Observable<GeneralResponse<FriendNearbyDTO>> getNearbyPeople(@Query("city") String city, @Query("page") int page,
            @Query("lat") String lat, @Query("lon") String lon, @Query("sex") String sex);

    /**
     * The friend home's posts, a page at a time (page from 0); gender 0 all, 1 men, 2 women; refresh 1 for a pull to
     * refresh; lat and lon where the user is, when known.
     */
    @GET("x/friend/dynamic")
    Observable<GeneralResponse<DynamicList>> getDynamicList(@Query("page") int page, @Query("gender") int gender,
            @Query("skill_ids") String skillIds, @Query("refresh") int refresh, @Query("lat") String lat, @Query("lon") String lon);
}
