package com.dravavik.live.friend.api;

import com.dravavik.live.tv.model.bean.IsBlockData;

import io.reactivex.Observable;
import la.shanggou.live.models.Users;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.UserHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The user service's calls the nearby and friend home pages make.
 */
@ApiConfig(UserHostConfig.class)
public interface ApiServiceSY {
    @GET("public/user/info")
    Observable<GeneralResponse<Users>> getUserInfo(@Query("uid") int uid);

    /** Whether the user and uid have blocked each other (IsBlockData). */
    @GET("user/block/check")
    Observable<GeneralResponse<IsBlockData>> checkBlock(@Query("uid") int uid);
}
