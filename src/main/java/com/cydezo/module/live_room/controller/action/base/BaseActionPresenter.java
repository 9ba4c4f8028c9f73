package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.biz.core.event.RefreshActionsEvent;
import com.cydezo.biz.recharge.event.RechargeEvent;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter of a room's action area: the activities load when the room starts; the page is told
 * when it shows and hides.
 *
 * @param <V> the action area
 */
public abstract class BaseActionPresenter<V extends BaseActionContract.BaseActionView<?>> extends LifecyclePresenter<V> {
    public BaseActionPresenter(V view) {
        super(view);
    }

    @Override
    public void start() {
        view.refreshActions();
    }

    @Override
    public void resume() {
        onPageShow();
    }

    @Override
    public void pause() {
        onPageHide();
    }

    public abstract void onPageShow();

    public abstract void onPageHide();

    public abstract void onMessage(RefreshActionsEvent event);

    public abstract void onMessage(RechargeEvent event);
}
