package com.dravavik.live.friend.api;

import io.reactivex.Observable;
import la.shanggou.live.models.Users;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.UserHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The user service's calls the nearby pages make.
 */
@ApiConfig(UserHostConfig.class)
public interface ApiServiceSY {
    @GET("public/user/info")
    Observable<GeneralResponse<Users>> getUserInfo(@Query("uid") int uid);
}
