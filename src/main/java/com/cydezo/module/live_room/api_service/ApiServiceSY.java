/*
 * Declares the Retrofit endpoints the live room calls: room data, links with other anchors,
 * unfollowing, danmu, seeds, guesses, lotteries, medals and payment orders. Each method returns an
 * RxJava Observable that makes its request when subscribed. Most results come wrapped in
 * GeneralResponse. Four of them (the vod list, big action, danmu color and trumpet count) are
 * parsed straight into their own model.
 */
package com.cydezo.module.live_room.api_service;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.GuessBetResult;
import com.cydezo.module.live_room.model.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.SingleFansMedalBean;
import com.dravavik.live.tv.model.ActionBean;
import com.dravavik.live.tv.model.AnchorVodList;
import com.dravavik.live.tv.model.GiftBannerModel;
import com.dravavik.live.tv.model.RoomLottoResultModel;
import com.dravavik.live.tv.model.StickerSetModel;
import com.dravavik.live.tv.model.TrumpetCountModel;
import com.dravavik.live.tv.model.bean.NewDanmuHistoryModel;
import com.dravavik.live.tv.model.bean.UserFansMedalBean;

import java.util.List;

import io.reactivex.Observable;
import la.shanggou.live.models.BagInfo;
import la.shanggou.live.models.UpgradeInfo;
import la.shanggou.live.models.User;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The live room's calls to the app's server.
 */
public interface ApiServiceSY {
    /**
     * The body parses straight into AnchorVodList, with no GeneralResponse around it. offset and
     * limit page through the anchor's videos.
     */
    @GET("x/room/vod/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("anchorId") String anchorId, @Query("offset") int offset, @Query("limit") int limit, @Query("priceType") int priceType);

    @GET("x/room/bag")
    Observable<GeneralResponse<BagInfo>> getBagInfo(@Query("roomId") int roomId, @Query("version") int version);

    @GET("x/room/send")
    Observable<GeneralResponse> getSend(@Query("type") String type);

    @GET("x/room/online/users")
    Observable<GeneralResponse<ListData<User>>> getOnlineUsers(@Query("roomId") int roomId, @Query("limit") int limit);

    /**
     * Fetches a user's info as seen in an anchor's room; the anchor's uid and the user's uid both
     * go as query values.
     */
    @GET("x/room/user/info")
    Observable<GeneralResponse<User>> getUserInfo(@Query("anchorUid") int anchorUid, @Query("uid") int uid);

    @POST("x/room/link/quit")
    Observable<GeneralResponse> quitLink(@Query("linkId") int linkId, @Query("uid") int uid);

    @POST("x/room/link/cancel")
    Observable<GeneralResponse> cancelLink(@Query("linkId") int linkId, @Query("uid") int uid);

    @POST("x/room/link/close")
    Observable<GeneralResponse> closeLink(@Query("linkId") int linkId, @Query("uid") int uid);

    /**
     * RoomViewModel.requestLinkStop calls this with the uid and a type giving why the link stops.
     */
    @POST("x/room/link/stop")
    Observable<GeneralResponse> stopLink(@Query("uid") int uid, @Query("type") int type);

    @GET("x/room/link/noble/list")
    Observable<GeneralResponse<VoiceLinkData>> getLinkApplayNobleList(@Query("linkId") int linkId);

    /**
     * Keyed by the anchor's uid, which RoomViewModel.getRoomInfoExtend also uses as the room id.
     */
    @GET("x/room/info/extend")
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend(@Query("uid") int anchorUid);

    @POST("x/user/history/view")
    Observable<GeneralResponse<Object>> addHisView(@Query("roomId") int roomId);

    /**
     * Takes the anchor uid as a string, unlike the int uids used elsewhere in this interface.
     */
    @POST("x/user/unfollow")
    Observable<GeneralResponse<Object>> unfollow(@Query("uid") String anchorUid);

    @GET("x/user/rich/info")
    Observable<GeneralResponse<RichInfo>> getRichInfo();

    /**
     * Fetches one room's danmu history; the room id is the anchor's uid.
     */
    @GET("x/room/danmu/history")
    Observable<GeneralResponse<NewDanmuHistoryModel>> getDanMuList(@Query("roomId") int roomId);

    /** Sends a danmu to a room, as the user whose token goes with it. */
    @FormUrlEncoded
    @POST("x/room/danmu/send")
    Observable<GeneralResponse<Object>> sendDanmu(@Field("roomId") int roomId, @Field("txt") String text, @Field("token") String token);

    @GET("x/room/actions")
    Observable<GeneralResponse<List<ActionBean>>> getRoomActions(@Query("roomId") int roomId);

    /**
     * The seed calls pass the user's token explicitly. getSeedInfo sends it as a query value, and
     * fetchSeed sends it as a form field.
     */
    @GET("x/user/seed/info")
    Observable<GeneralResponse<SeedInfoModel>> getSeedInfo(@Query("token") String token);

    @FormUrlEncoded
    @POST("x/user/seed/fetch")
    Observable<GeneralResponse<SeedFetchModel>> fetchSeed(@Field("token") String token);

    @GET("x/room/gift/banners")
    Observable<GeneralResponse<ListData<GiftBannerModel>>> getGiftBanners();

    @GET("x/user/upgrade/info")
    Observable<GeneralResponse<UpgradeInfo>> getUpgradeInfo();

    @GET("x/user/honor/single")
    Observable<GeneralResponse<SingleFansMedalBean>> getHonorSingle(@Query("uid") int uid);

    @GET("x/user/rich")
    Observable<GeneralResponse<User.Rich>> getRich();

    @GET("x/room/big/action")
    Observable<BigActionModel> getBigAction(@Query("roomId") int roomId, @Query("anchorUid") int anchorUid);

    /**
     * The body is parsed straight into the color config; platform goes as a string query value.
     */
    @GET("x/room/danmu/color")
    Observable<DanmuColorConfigModel> getDanmuColorConfig(@Query("anchorUid") int anchorUid, @Query("platform") String platform);

    @POST("x/user/gold/exchange")
    Observable<GeneralResponse> exchangeGoldIngot(@Query("roomId") int roomId);

    @GET("x/room/sticker/sets")
    Observable<GeneralResponse<List<StickerSetModel>>> getStickerSetData();

    /**
     * points is a float, so fractional amounts can be sent. guessCall and guessBank take the same
     * four values, all in the query string of a POST.
     */
    @POST("x/room/guess/call")
    Observable<GeneralResponse<GuessBetResult>> guessCall(@Query("roomId") int roomId, @Query("optionId") int optionId, @Query("points") float points, @Query("scheme") int scheme);

    @POST("x/room/guess/bank")
    Observable<GeneralResponse> guessBank(@Query("roomId") int roomId, @Query("optionId") int optionId, @Query("points") float points, @Query("scheme") int scheme);

    @GET("x/room/lotto/result")
    Observable<GeneralResponse<RoomLottoResultModel>> getLottoResult(@Query("hostUid") int hostUid, @Query("lottoId") int lottoId, @Query("orientation") int orientation);

    /**
     * The user's medal list is paged by offset and limit; appId and type go along as query values.
     */
    @GET("x/user/honor/list")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("appId") int appId, @Query("offset") int offset, @Query("limit") int limit, @Query("type") int type);

    /**
     * uid goes as a string here, unlike the int hostUid in getLottoResult.
     */
    @GET("x/room/lotto/user")
    Observable<GeneralResponse<RoomLottoUserDetailModel>> getUserLottoData(@Query("uid") String uid, @Query("lottoId") int lottoId);

    /**
     * Creates a payment order, with the amount, the platform order and the payment type all sent
     * in the query string of a POST.
     */
    @POST("x/pay/order/custom")
    Observable<GeneralResponse<Order>> createOrderCustom(@Query("amount") int amount, @Query("platformOrder") String platformOrder, @Query("paymentType") int paymentType);

    /**
     * The body parses straight into TrumpetCountModel, with no GeneralResponse around it.
     */
    @GET("x/user/trumpet/count")
    Observable<TrumpetCountModel> getTrumpetCount(@Query("uid") int uid, @Query("type") String type);

    /**
     * The banner text travels in the query string, so Retrofit percent-encodes it; expireTime goes
     * as an int.
     */
    @POST("x/room/banner/text")
    Observable<GeneralResponse<ActivityBannerTxt>> setBannerTxt(@Query("activityType") String activityType, @Query("expireTime") int expireTime, @Query("text") String text);
}
