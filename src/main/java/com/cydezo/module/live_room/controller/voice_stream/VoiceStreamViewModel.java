/*
 * Wraps LiveApiService calls for the live room's voice link, room info and stream features, and
 * holds three lazily created LiveData holders for link users, room info and the linking flag.
 * Every request method returns the service Observable with doOnSubscribe(this::add), which hands
 * each subscription's Disposable to the BaseViewModel add method, and with observeOn the Android
 * main thread, so subscribers can update views directly. No request runs until a caller
 * subscribes.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module.live_room.model.LiveCategory;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;
import com.dravavik.live.tv.model.LiveCloseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

public class VoiceStreamViewModel extends BaseViewModel {

    /**
     * Each LiveData field stays null until its getter first runs, and is then reused.
     */
    private MutableLiveData<List<User>> linkUsersLiveData;
    private MutableLiveData<NewRoomInfoModel> roomInfoLiveData;
    private MutableLiveData<Boolean> linkingLiveData;

    public Observable<GeneralResponse<LiveCategory>> fetchLiveCategory(int gameId) {
        // add is called on whichever thread subscribes, since observeOn only moves emissions to
        // the main thread.
        return LiveApiService.getInstance().fetchLiveCategory(gameId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MutableLiveData<List<User>> getLinkUsersLiveData() {
        // Because creation is lazy and cached, every caller of this getter shares one instance for
        // the life of the view model.
        if (linkUsersLiveData == null) {
            linkUsersLiveData = new MutableLiveData<>();
        }
        return linkUsersLiveData;
    }

    public MutableLiveData<NewRoomInfoModel> getRoomInfoLiveData() {
        if (roomInfoLiveData == null) {
            roomInfoLiveData = new MutableLiveData<>();
        }
        return roomInfoLiveData;
    }

    public MutableLiveData<Boolean> getLinkingLiveData() {
        if (linkingLiveData == null) {
            linkingLiveData = new MutableLiveData<>();
        }
        return linkingLiveData;
    }

    public Observable<GeneralResponse<LinkRoomData>> fetchLinkRoom(int anchorId, int uid) {
        return LiveApiService.getInstance().fetchLinkRoom(anchorId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw GeneralResponse without a payload type, as do the queue, permission, kick,
     * mute and status calls below.
     */
    public Observable<GeneralResponse> updateLinkState(int type, int status) {
        return LiveApiService.getInstance().updateLinkState(type, status)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<ListData<User>>> fetchLinkUserList(int roomId, int type) {
        return LiveApiService.getInstance().fetchLinkUserList(roomId, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The push controller calls this with the current user's uid as roomId and type 3; both
     * arguments are forwarded unchanged.
     */
    public Observable<GeneralResponse<LinkStreamInfoBean>> fetchLinkStreamInfo(int roomId, int type) {
        return LiveApiService.getInstance().fetchLinkStreamInfo(roomId, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All seven arguments are forwarded as given; the response payload is typed as
     * NewRoomInfoModel.
     */
    public Observable<GeneralResponse<NewRoomInfoModel>> updateRoomInfo(int titleFlag, int cateId, int defGameId, List<String> labels, String title, String img, int defCate) {
        return LiveApiService.getInstance().updateRoomInfo(titleFlag, cateId, defGameId, labels, title, img, defCate)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<ApplyLinkResult>> fetchApplyLinkResult(int use, int type) {
        return LiveApiService.getInstance().fetchApplyLinkResult(use, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LinkUserStatus>> fetchLinkUserStatus(int type) {
        return LiveApiService.getInstance().fetchLinkUserStatus(type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LiveStreamData>> fetchLiveStreamData(int anchorId) {
        return LiveApiService.getInstance().fetchLiveStreamData(anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> joinLinkQueue(int roomId, int type) {
        return LiveApiService.getInstance().joinLinkQueue(roomId, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> setLinkPermission(int roomId, int uid, int dir, int p) {
        return LiveApiService.getInstance().setLinkPermission(roomId, uid, dir, p)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> kickLinkUser(int roomId, int uid) {
        return LiveApiService.getInstance().kickLinkUser(roomId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> muteLinkUser(int roomId, int uid) {
        return LiveApiService.getInstance().muteLinkUser(roomId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> setLinkStatus(int roomId, int type, int dir, int p) {
        return LiveApiService.getInstance().setLinkStatus(roomId, type, dir, p)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<VoiceLinkData>> fetchVoiceLinkData(int roomId) {
        return LiveApiService.getInstance().fetchVoiceLinkData(roomId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Differs from fetchVoiceLinkData only by also forwarding mode and isApply.
     */
    public Observable<GeneralResponse<VoiceLinkData>> fetchVoiceLinkByMode(int roomId, int mode, int isApply) {
        return LiveApiService.getInstance().fetchVoiceLinkByMode(roomId, mode, isApply)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<LiveCloseInfo>> fetchLiveCloseInfo() {
        return LiveApiService.getInstance().fetchLiveCloseInfo()
                .retry(2)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
