/*
 * Wraps the live room's HTTP endpoints behind one shared LiveRoomApi instance reached through
 * getInstance. Each method gets a service proxy from ApiClient.create for one service interface,
 * forwards its arguments, and returns the resulting RxJava Observable unchanged for the caller to
 * subscribe to. Most calls go to this package's ApiServiceSY, room info, play-with and portal
 * calls go to ApiServiceQM, and most calls taking a parameter map go to ApiServiceUData. The class
 * keeps no state, and only getInstance, wearHonor, follow and unfollow are public, so the other
 * calls are reachable only from this package.
 */
package com.cydezo.module.live_room;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.api_service.ApiServiceUData;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.GuessBetResult;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.model.PortalListResponse;
import com.cydezo.module.live_room.model.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.SingleFansMedalBean;
import com.dravavik.live.tv.model.AnchorVodList;
import com.dravavik.live.tv.model.FansMedalConfigBean;
import com.dravavik.live.tv.model.MedalConfigBean;
import com.dravavik.live.tv.model.MountModel;
import com.dravavik.live.tv.model.NobleOpenAnimationBean;
import com.dravavik.live.tv.model.NobleWelcomeBean;
import com.dravavik.live.tv.model.RoomLottoResultModel;
import com.dravavik.live.tv.model.SceneAnimationConfigBean;
import com.dravavik.live.tv.model.StickerSetModel;
import com.dravavik.live.tv.model.TrumpetCountModel;
import com.dravavik.live.tv.model.bean.NewDanmuHistoryModel;
import com.dravavik.live.tv.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.shanggou.live.models.BagInfo;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.UpgradeInfo;
import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * Instances can be made only through the private constructor, and the holder makes the only one,
 * so every caller of getInstance shares it.
 */
public class LiveRoomApi {

    /**
     * Reading InstanceHolder.instance makes the JVM initialize the holder class on first use, so
     * the instance is built lazily and exactly once.
     */
    public static LiveRoomApi getInstance(){
        return LiveRoomApi.InstanceHolder.instance;
    }

    /**
     * Unlike most calls, this one, getBigAction, getDanmuColorConfig, getMountData and
     * getTrumpetCount return a model directly rather than wrapping it in a GeneralResponse.
     */
    Observable<AnchorVodList> getAnchorVodList(String anchorId, int offset, int limit, int priceType) {
        return ApiClient.create(ApiServiceSY.class).getAnchorVodList(anchorId, offset, limit, priceType);
    }

    Observable<GeneralResponse<BagInfo>> getBagInfo(int roomId, String anchor, int version) {
        return ApiClient.create(ApiServiceSY.class).getBagInfo(roomId, version);
    }

    Observable<GeneralResponse> getSend() {
        return ApiClient.create(ApiServiceSY.class).getSend("");
    }

    Observable<GeneralResponse<ListData<User>>> getOnlineUsers(int roomId, int limit) {
        return ApiClient.create(ApiServiceSY.class).getOnlineUsers(roomId, limit);
    }

    Observable<GeneralResponse<User>> getUserInfo(int anchorUid, int userId) {
        return ApiClient.create(ApiServiceSY.class).getUserInfo(anchorUid, userId);
    }

    /**
     * quitLink, cancelLink and closeLink all take the same linkId and userId pair and return an
     * untyped GeneralResponse, so callers get only the wrapper's own fields.
     */
    Observable<GeneralResponse> quitLink(int linkId, int userId) {
        return ApiClient.create(ApiServiceSY.class).quitLink(linkId, userId);
    }

    Observable<GeneralResponse<VoiceLinkData>> getLinkApplyNobleList(int linkId) {
        return ApiClient.create(ApiServiceSY.class).getLinkApplayNobleList(linkId);
    }

    /**
     * The service takes the room id as a string, so it is converted by concatenation, e.g. 1024
     * becomes "1024".
     */
    Observable<GeneralResponse<ListData<PlayWithBean.DataBean.ListBean>>> getPlayWith(int roomId) {
        return ApiClient.create(ApiServiceQM.class).getPlayWith(roomId + "");
    }

    /**
     * Room info comes from ApiServiceQM, while the extended room info below comes from
     * ApiServiceSY.
     */
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(int anchorUid) {
        return ApiClient.create(ApiServiceQM.class).getRoomInfo(anchorUid);
    }

    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend(int anchorUid) {
        return ApiClient.create(ApiServiceSY.class).getRoomInfoExtend(anchorUid);
    }

    /**
     * This call uses the awesome module's ApiServiceSY, a different type from the one imported
     * here, and so do getFansMedal and getMyUserInfo.
     */
    public Observable<GeneralResponse<Object>> wearHonor(int socialId) {
        return ApiClient.create(com.cydezo.module.awesome.ApiServiceSY.class).wearHonor(socialId);
    }

    /**
     * Being private, it leaves InstanceHolder as the only place an instance is created.
     */
    private LiveRoomApi() {
    }

    Observable<GeneralResponse<Object>> addHisView(int roomId) {
        return ApiClient.create(ApiServiceSY.class).addHisView(roomId);
    }

    Observable<GeneralResponse<RichInfo>> getRichInfo() {
        return ApiClient.create(ApiServiceSY.class).getRichInfo();
    }
    /**
     * follow resolves its service from the common server package's ApiServiceSY and takes the uid
     * as an int.
     */
    public Observable<GeneralResponse<Object>> follow(int anchorUid) {
        return ApiClient.create(com.netease.nim.uikit.common.server.ApiServiceSY.class).follow(anchorUid);
    }

    Observable<GeneralResponse<NewDanmuHistoryModel>> getDanmuList(int offset) {
        return ApiClient.create(ApiServiceSY.class).getDanMuList(offset);
    }

    Observable<GeneralResponse<UpgradeInfo>> getUpgradeInfo() {
        return ApiClient.create(ApiServiceSY.class).getUpgradeInfo();
    }

    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal(int rid) {
        return ApiClient.create(com.cydezo.module.awesome.ApiServiceSY.class).getFansMedal(rid);
    }

    Observable<GeneralResponse<SingleFansMedalBean>> getHonorSingle(int uid) {
        return ApiClient.create(ApiServiceSY.class).getHonorSingle(uid);
    }

    Observable<GeneralResponse<User.Rich>> getRich() {
        return ApiClient.create(ApiServiceSY.class).getRich();
    }

    /**
     * The params map goes to the service untouched; this method adds no keys of its own.
     */
    Observable<GeneralResponse<List<MedalConfigBean>>> getMedalConfig(Map<String, String> params) {
        return ApiClient.create(ApiServiceUData.class).getMedalConfigUdata(params);
    }

    Observable<BigActionModel> getBigAction(int roomId, int anchorUid) {
        return ApiClient.create(ApiServiceSY.class).getBigAction(roomId, anchorUid);
    }

    Observable<GeneralResponse<List<NobleOpenAnimationBean>>> getNobleOpenAnimation(Map<String, String> params) {
        return ApiClient.create(ApiServiceUData.class).getNobleOpenUdata(params);
    }

    /**
     * The platform argument is fixed to "android", so callers pass only the anchor uid.
     */
    Observable<DanmuColorConfigModel> getDanmuColorConfig(int anchorUid) {
        return ApiClient.create(ApiServiceSY.class).getDanmuColorConfig(anchorUid, "android");
    }

    Observable<GeneralResponse<PortalListResponse>> getPortalList(Map<String, String> params) {
        return ApiClient.create(ApiServiceQM.class).getPortalList(params);
    }

    Observable<GeneralResponse<List<SceneAnimationConfigBean>>> getSceneAnimationConfig(Map<String, String> params) {
        return ApiClient.create(ApiServiceUData.class).getSceneAnimationUdata(params);
    }

    /**
     * Takes the anchor uid as a String, while follow takes an int, so callers must convert it
     * first.
     */
    public Observable<GeneralResponse<Object>> unfollow(String anchorUid) {
        return ApiClient.create(ApiServiceSY.class).unfollow(anchorUid);
    }

    Observable<GeneralResponse> exchangeGoldIngot(int roomId) {
        return ApiClient.create(ApiServiceSY.class).exchangeGoldIngot(roomId);
    }

    Observable<MountModel> getMountData(Map<String, String> params){
        return ApiClient.create(ApiServiceUData.class).getMountData(params);
    }

    Observable<GeneralResponse<List<StickerSetModel>>> getStickerSetData() {
        return ApiClient.create(ApiServiceSY.class).getStickerSetData();
    }

    Observable<GeneralResponse<List<NobleWelcomeBean>>> getNobleWelcome(Map<String, String> params) {
        return ApiClient.create(ApiServiceUData.class).getNobleWelcomeUdata(params);
    }

    Observable<GeneralResponse<User>> getMyUserInfo() {
        return ApiClient.create(com.cydezo.module.awesome.ApiServiceSY.class).getMyUserInfo();
    }

    Observable<GeneralResponse> cancelLink(int linkId, int userId) {
        return ApiClient.create(ApiServiceSY.class).cancelLink(linkId, userId);
    }

    /**
     * points is a float, so fractional amounts are sent as they are, and scheme is forwarded
     * without any check.
     */
    Observable<GeneralResponse<GuessBetResult>> guessCall(int roomId, int optionId, float points, int scheme) {
        return ApiClient.create(ApiServiceSY.class).guessCall(roomId, optionId, points, scheme);
    }

    /**
     * hostUid, lottoId and orientation are forwarded in that order, with orientation as a plain
     * int.
     */
    Observable<GeneralResponse<RoomLottoResultModel>> getLottoResult(int hostUid, int lottoId, int orientation) {
        return ApiClient.create(ApiServiceSY.class).getLottoResult(hostUid, lottoId, orientation);
    }

    Observable<GeneralResponse> closeLink(int linkId, int userId) {
        return ApiClient.create(ApiServiceSY.class).closeLink(linkId, userId);
    }

    /**
     * appId, offset, limit and type are forwarded unchanged; no bounds are applied to offset or
     * limit here.
     */
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(int appId, int offset, int limit, int type) {
        return ApiClient.create(ApiServiceSY.class).getHonorList(appId, offset, limit, type);
    }

    Observable<GeneralResponse<RoomLottoUserDetailModel>> getUserLottoData(String userId, int lottoId) {
        return ApiClient.create(ApiServiceSY.class).getUserLottoData(userId, lottoId);
    }

    Observable<GeneralResponse<Order>> createOrderCustom(int amount, String platformOrder, int paymentType) {
        return ApiClient.create(ApiServiceSY.class).createOrderCustom(amount, platformOrder, paymentType);
    }

    Observable<TrumpetCountModel> getTrumpetCount(int uid, String type) {
        return ApiClient.create(ApiServiceSY.class).getTrumpetCount(uid, type);
    }

    Observable<GeneralResponse<List<FansMedalConfigBean>>> getFansMedalConfig(Map<String, String> params) {
        return ApiClient.create(ApiServiceUData.class).getFansMedalConfigUdata(params);
    }

    /**
     * The Java name setBannerText maps to the service's setBannerTxt, and the int expiry is passed
     * through unchanged.
     */
    Observable<GeneralResponse<ActivityBannerTxt>> setBannerText(String activity_type, int expire_time, String text) {
        return ApiClient.create(ApiServiceSY.class).setBannerTxt(activity_type, expire_time, text);
    }

    /**
     * Same argument list as guessCall, but the request goes to guessBank instead.
     */
    Observable<GeneralResponse> guessBank(int roomId, int optionId, float points, int scheme) {
        return ApiClient.create(ApiServiceSY.class).guessBank(roomId, optionId, points, scheme);
    }

    /**
     * Because it is a static nested class, loading LiveRoomApi alone does not create the instance.
     */
    private static class InstanceHolder {
        static LiveRoomApi instance = new LiveRoomApi();
    }

}
