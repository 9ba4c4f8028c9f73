package com.dravavik.live.luckyredpacket.api;

import com.dravavik.live.luckyredpacket.beans.RPDailyTaskList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The daily tasks' calls.
 */
public interface ApiServiceGAPI {
    /** Today's tasks of the signed-in user. */
    @GET("task/daily/list")
    Observable<GeneralResponse<RPDailyTaskList>> getDailyTaskList();
}
