package com.cydezo.module.live_room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.dravavik.live.tv.model.ActionBean;
import com.dravavik.live.tv.model.AnchorVodList;
import com.dravavik.live.tv.model.bean.NewDanmuHistoryModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

import com.cydezo.module.live_room.api_service.ApiServiceSY;

/**
 * A room's state shared by its controllers: the anchor and category it was opened with, its info,
 * what it says about the user and its danmu history, loaded from the server. The room is the
 * anchor's: its id is the anchor's uid. Results arrive on the main thread.
 */
public class RoomViewModel extends BaseViewModel {
    private final MutableLiveData<NewRoomInfoModel> roomInfo = new MutableLiveData<>();
    private final MutableLiveData<NewRoomInfoExtendModel> roomInfoExtend = new MutableLiveData<>();
    private final MutableLiveData<NewDanmuHistoryModel> danmuHistory = new MutableLiveData<>();
    private int anchorUid;
    private int categoryId;
    private int playType;
    private String nickname;
    private String portrait;

    public void setAnchorUid(int anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /** The anchor: its nickname and portrait. */
    public void setAnchorUser(User user) {
        nickname = user.nickname;
        portrait = user.portrait;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getRoomId() {
        return anchorUid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /** The anchor's portrait and nickname as the room was opened with them. */
    public String getAnchorPortrait() {
        return portrait;
    }

    public String getAnchorNickname() {
        return nickname;
    }

    /** The room's owner: its anchor. */
    public int getOwnerId() {
        return anchorUid;
    }

    /** The key the room's socket messages come under. */
    public int getSocketTopic() {
        return getRoomId();
    }

    /** How the room is played (the play type it was opened with). */
    public int getRoomMode() {
        return playType;
    }




    public LiveData<NewRoomInfoModel> getRoomInfo() {
        return roomInfo;
    }

    /** The room's info as last loaded, or null. */
    public NewRoomInfoModel getCurrentRoomInfo() {
        return roomInfo.getValue();
    }

    /** What the room says about the user (whether the user follows its anchor), loaded on first use. */
    public LiveData<NewRoomInfoExtendModel> getRoomInfoExtend() {
        if (roomInfoExtend.getValue() == null) {
            call(LiveRoomApi.getInstance().getRoomInfoExtend(getRoomId())).subscribe(roomInfoExtend::setValue, e -> {
            });
        }
        return roomInfoExtend;
    }

    public LiveData<NewDanmuHistoryModel> getDanmuHistory() {
        return danmuHistory;
    }

    /** Loads the info of the room of this anchor; it also becomes {@link #getRoomInfo()}. */
    public Observable<NewRoomInfoModel> loadRoomInfo(int anchorUid) {
        return call(LiveRoomApi.getInstance().getRoomInfo(anchorUid)).doOnNext(roomInfo::setValue);
    }


    /** Loads the room's recent danmu into {@link #getDanmuHistory()}. */
    public Observable<NewDanmuHistoryModel> loadDanmuHistory() {
        return call(LiveRoomApi.getInstance().getDanmuList(getRoomId())).doOnNext(danmuHistory::setValue);
    }

    /** The room's first online users, up to limit. */
    public Observable<ListData<User>> loadOnlineUsers(int roomId, int limit) {
        return call(LiveRoomApi.getInstance().getOnlineUsers(roomId, limit));
    }

    /** The users playing with (linked to) the room. */
    public Observable<ListData<PlayWithBean.DataBean.ListBean>> loadPlayWith(int roomId) {
        return call(LiveRoomApi.getInstance().getPlayWith(roomId));
    }

    /** Sends a danmu to the room as the signed-in user. */
    public Observable<GeneralResponse<Object>> sendDanmu(String text) {
        return ApiClient.create(ApiServiceSY.class).sendDanmu(getRoomId(), text, UserManager.getToken())
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Loads the room's activities, shown in its action area. */
    public Observable<List<ActionBean>> loadActions() {
        return call(ApiClient.create(ApiServiceSY.class).getRoomActions(getRoomId()));
    }

    public Observable<AnchorVodList> getAnchorVodList(String anchorId, int offset, int limit, int priceType) {
        return LiveRoomApi.getInstance().getAnchorVodList(anchorId, offset, limit, priceType)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> followAnchor(int anchorUid) {
        return LiveRoomApi.getInstance().follow(anchorUid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Tells the server that this room's link with another anchor stops (type: why). */
    public Observable<GeneralResponse> requestLinkStop(int uid, int type) {
        return ApiClient.create(ApiServiceSY.class).stopLink(uid, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> unfollowAnchor(String anchorUid) {
        return LiveRoomApi.getInstance().unfollow(anchorUid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
