/*
 * Relays events from the default EventBus to the game action view. A refresh event makes the view
 * rebuild its actions, and a recharge event also passes the event's two values on to the view. The
 * presenter is on the bus only between create and destroy, so events posted before create or after
 * destroy never reach it.
 */
package com.cydezo.module.live_room.controller.action.game;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.event.RefreshActionsEvent;
import com.cydezo.biz.recharge.event.RechargeEvent;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;
import com.cydezo.module.live_room.controller.action.game.GameActionContract.GameActionPresenterApi;
import com.cydezo.module.live_room.controller.action.game.GameActionContract.GameActionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActionPresenter extends BaseActionPresenter<GameActionView> implements GameActionPresenterApi {

    public GameActionPresenter(@NonNull GameActionView actionView) {
        super(actionView);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops the default bus from holding this presenter, and through it the
        // view, once the page is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    /**
     * MAIN mode delivers on the Android main thread, which view updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(RefreshActionsEvent e) {
        view.refreshActions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(RechargeEvent e) {
        view.refreshActions();
        // The actions are refreshed first, then the two recharge values are handed to the view.
        view.updateRecharge(e.first, e.second);
    }
}
