/*
 * Listens for guess socket messages for one subject id between onStart and onStop and forwards
 * them to the view. setSubjectId must run before onStart, because registration uses the id held at
 * that moment.
 */
package com.cydezo.module.live_room.controller.guess;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.LogUtil;

import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.arch.LifecyclePresenter;

public class GuessPresenter extends LifecyclePresenter<GuessContract.View> implements GuessContract.Presenter {

    private final String tag = GuessPresenter.class.getSimpleName();

    private int subjectId;

    GuessPresenter(@NonNull GuessContract.View view2) {
        super(view2);
    }

    @Override
    public void onStart() {
        SocketEventBus.getInstance().register(this, subjectId);
    }

    @Override
    public void onStop() {
        SocketEventBus.getInstance().unregister(this);
    }

    @Override
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate guessUpdate) {
        LogUtil.debug(tag, (Object) ("HorScreenPlayController onMessage GuessUpdate :" + guessUpdate));
        // Updates are dropped when null or while the "guess_switch" preference is off.
        if (null != guessUpdate && PreferenceHelper.getDefault().getBoolean("guess_switch")) {
            view.onGuessUpdate(guessUpdate);
        }

    }

    @CallHandlerMethod
    public void onMessage(GuessWin guessWin) {
        // Wins are forwarded unfiltered; the view checks them against the owner id and its own
        // visibility.
        view.onGuessWin(guessWin);
    }
}
