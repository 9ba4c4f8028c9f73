/*
 * Builds the web page URLs behind the rank bar's four entries and keeps the bar's guard count,
 * noble count and live status current. Room info comes from the activity-scoped RoomViewModel and
 * is cached in roomInfo by the observer that create registers; until it arrives, anchor fields
 * fall back to empty strings and getUid to 0. Counts and status arrive from socket handlers, which
 * registerSocket adds and destroy removes, and from the room-info observer that observeGuard sets
 * up. An OpenNobleSuccessEvent rebuilds the noble URL and has the view reload it.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import la.shanggou.live.cache.UserManager;

import com.cydezo.biz.core.event.OpenNobleSuccessEvent;
import com.cydezo.biz.core.util.H5UrlUtil;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.game_rank.RankContract.RankPresenterActions;
import com.cydezo.module.live_room.controller.game_rank.RankContract.RankViewActions;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.H5Recorder;
import com.cydezo.module.live_room.util.H5ParamUtil;

import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class RankPresenter extends LifecyclePresenter<RankViewActions> implements RankPresenterActions {

    /**
     * Latest room info pushed by the observer from create; null until the first emission.
     */
    private NewRoomInfoModel roomInfo;

    public RankPresenter(@NonNull RankViewActions actions) {
        super(actions);
    }

    private String getAnchorPortrait() {
        return roomInfo == null ? "" : roomInfo.user.getPortrait();
    }

    private String buildGuardUrl() {
        // The room id is passed as a string, and an extra ishalf=1 pair is attached through
        // otherParam, in the same way as in the noble and star-light builders.
        ParamGuard paramGuard = new ParamGuard("" + getRoomId(), getUserNo(), getNickname(), getAnchorPortrait());
        List<Pair<String, String>> otherParam = new LinkedList<>();
        otherParam.add(new Pair<>("ishalf", String.valueOf(1)));
        paramGuard.otherParam = otherParam;
        return H5ParamUtil.toUrl(paramGuard);
    }

    private String getNickname() {
        return roomInfo == null ? "" : roomInfo.user.nickname;
    }

    private String getUserNo() {
        return roomInfo == null ? "" : roomInfo.user.no;
    }

    private String buildNobleUrl() {
        // Mixes anchor fields from roomInfo with the current user's noble end time, status and
        // weight from UserManager.
        ParamNoble paramNoble = new ParamNoble(getRoomId(), getUserNo(), getNickname(), getAnchorPortrait(), UserManager.getNobleInfo().endTime, UserManager.getNobleInfo().status, UserManager.getNobleInfo().weight);
        List<Pair<String, String>> otherParam = new LinkedList<>();
        otherParam.add(new Pair<>("ishalf", String.valueOf(1)));
        paramNoble.otherParam = otherParam;
        return H5ParamUtil.toUrl(paramNoble);
    }

    /**
     * ViewModelProviders returns the same instance for the same activity, so repeated lookups
     * share state.
     */
    private RoomViewModel getRoomViewModel() {
        return ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    private String buildStarLightUrl() {
        // Carries the anchor's number and nickname together with the current user's nickname,
        // portrait and uid, the uid as a string.
        ParamStarLight paramStarLight = new ParamStarLight("" + getRoomId(), "" + getUserNo(), getNickname(), UserManager.getNickname(), UserManager.getPortrait(), UserManager.getUid() + "");
        List<Pair<String, String>> otherParam = new LinkedList<>();
        otherParam.add(new Pair<>("ishalf", String.valueOf(1)));
        paramStarLight.otherParam = otherParam;
        return H5ParamUtil.toUrl(paramStarLight);
    }

    private String buildWeeklyUrl() {
        return H5UrlUtil.build(StrategyConfig.Urls.WEEKLY_RANK_URL, "" + getRoomId());
    }

    @Override
    public void onGuardClick() {
        // Each click builds a fresh URL, so room info that loaded after the previous click is
        // picked up; the URL is then opened and recorded.
        String url = buildGuardUrl();
        LogUtil.info("Rank", "showNobleH5: " + url);
        view.showBanner(url);
        H5Recorder.record(url);
    }

    @Override
    public void onNobleClick() {
        String url = buildNobleUrl();
        LogUtil.info("Rank", "showNobleH5: " + url);
        view.showBanner(url);
        H5Recorder.record(url);
    }

    @Override
    public void onStarLightClick() {
        String url = buildStarLightUrl();
        LogUtil.info("Rank", "showStarLightH5: " + url);
        view.showBanner(url);
        H5Recorder.record(url);
    }

    @Override
    public void create() {
        super.create();
        // This registration is balanced by the unregister in destroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class).getRoomInfo()
                .observe(view.getActivity(), newRoomInfoModel -> this.roomInfo = newRoomInfoModel);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Socket handlers are removed too, so they stop writing into a destroyed view.
        unregisterSocket();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void registerSocket() {
        SocketEventBus.getInstance().register(this, getRoomViewModel().getRoomId());
    }

    @Override
    public int getRoomId() {
        return ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class).getRoomId();
    }

    @Override
    public void onWeeklyClick() {
        String url = buildWeeklyUrl();
        LogUtil.info("Rank", "showWeeklyH5: " + url);
        view.showBanner(url);
        H5Recorder.record(url);
    }

    @Override
    public void observeGuard() {
        // The displayed guard count is guard plus guardGold; for example, 3 and 2 show as 5. Each
        // call adds another observer.
        getRoomViewModel().getRoomInfo().observe(view.getActivity(), newRoomInfoModel -> view.setGuardCount(newRoomInfoModel.guard + newRoomInfoModel.guardGold));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenNobleSuccessEvent event) {
        // The rebuilt URL reads the current noble info from UserManager and is handed to the view
        // for reloading.
        view.showMessage(buildNobleUrl());
        LogUtil.info("Rank", "OpenNobleSuccess");
    }

    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nobleListNotify) {
        // noblemanCountNew is compared with null and unboxed when passed on, so both checks keep a
        // missing value from throwing.
        if (nobleListNotify != null && nobleListNotify.noblemanCountNew != null) {
            view.setNobleCount(nobleListNotify.noblemanCountNew);
        }
    }

    public void unregisterSocket() {
        SocketEventBus.getInstance().unregister(this);
    }

    @Override
    public int getUid() {
        // 0 is returned while no room info has arrived.
        return roomInfo == null ? 0 : roomInfo.uid;
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (resp.liveData != null) {
            view.setNobleCount(resp.liveData.onlineNoblemanNew);
            int status = resp.liveData.status;
            // Status -1 or 0 means not live; any other value, for example 1 or -2, counts as live.
            if (status == -1 || status == 0) {
                view.setLiveStatus(false);
            } else {
                view.setLiveStatus(true);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(GuardToRoomNotify notify) {
        // Only guard types 1 and 2 update the count; other types are ignored.
        if (1 == notify.guardType || 2 == notify.guardType) {
            view.setGuardCount(notify.guardGold + notify.guard);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify msg) {

        // Here any negative status or 0 means not live, and only positive values mean live, so -2
        // counts as stopped in this handler.
        if (msg.liveData.status <= -1) {
            view.setLiveStatus(false);
        } else if (msg.liveData.status == 0) {
            view.setLiveStatus(false);
        } else {
            view.setLiveStatus(true);
        }
    }
}
