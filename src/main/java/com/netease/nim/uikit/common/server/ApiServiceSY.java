/*
 * Declares Retrofit calls against the user host, each returning an RxJava observable of
 * GeneralResponse. A GET checks the messaging relation with a given user id, a form POST follows a
 * user by id, and a GET lists the skills of an owner id passed as a string.
 */
package com.netease.nim.uikit.common.server;

import com.netease.nim.uikit.common.model.ImMsgRelationInfo;
import com.dravavik.live.friend.model.MySkillListData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.host.UserHostConfig;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(UserHostConfig.class)
public interface ApiServiceSY {



    //检查跟对方消息策略
    @GET("user/im/guide")
    Observable<GeneralResponse<ImMsgRelationInfo>> checkReciverRelation(@Query("to") int uid);

    //请求关注
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int uid);


    /**
     * 获取专业技能
     */
    @GET("public/skill/list")
    Observable<GeneralResponse<MySkillListData>> getAnchorSkillList(@Query("owid") String uid);

}
