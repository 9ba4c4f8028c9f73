package com.cydezo.module.live_room.gamesendbarrage;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.GiftEvent;
import com.cydezo.biz.core.event.MenuRefreshEvent;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.recharge.event.RechargeEvent;
import com.cydezo.biz.usercard.event.AtUserEvent;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;

import la.shanggou.live.socket.task.TaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameBottomMenuPresenter extends BaseBottomMenuP<GameBottomMenuContract.GameBottomMenuViewContract> implements GameBottomMenuContract.GameBottomMenuPresenterContract {

    private boolean released;

    public GameBottomMenuPresenter(@NonNull GameBottomMenuContract.GameBottomMenuViewContract view) {
        super(view);
    }

    @Override
    public void registerEvents() {
        BaseApplication.getTopEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEvents() {
        BaseApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        registerEvents();
    }

    @Override
    public void markReleased() {
        released = true;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent ignored) {
        refreshMenuState();
    }

    @Override
    public void stop() {
        super.stop();
        view.onPresenterStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        // 设置未读消息数量
        view.showUnreadCount(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtUserEvent datum) {
        // 延迟打开输入面板并@该用户
        TaskExecutor.postDelayed(() -> {
            view.openInputPanel();
            view.onAtUser(datum.user);
        }, 400L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent ignored) {
        refreshMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRefreshEvent ignored) {
        refreshMenuState();
    }
}
