package com.dravavik.live.luckyredpacket.api;

import com.dravavik.live.luckyredpacket.beans.RPDailyTaskList;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The daily tasks' calls.
 */
public interface ApiServiceGAPI {
    /** Today's tasks of the signed-in user. */
    @GET("task/daily/list")
    Observable<GeneralResponse<RPDailyTaskList>> getDailyTaskList();

    /** The signed-in user did the task once more. */
    @FormUrlEncoded
    @POST("task/daily/commit")
    Observable<GeneralResponse<Object>> commitDailyTask(@Field("task_id") String taskId);
}
