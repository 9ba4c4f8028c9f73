/*
 * Presenter for the game live room: in addition to the base behavior, it handles seed change
 * events on the main thread through EventBus and refreshes when the event's state is 1.
 */
package com.cydezo.module.live_room.controller.activity.game;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.event.SeedChangeEvent;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameLiveActivityPresenter extends BaseActivityP<GameLiveActivityContract.GameLivePresenterContract> implements GameLiveActivityContract.GameLiveActivityView {

    public GameLiveActivityPresenter(@NonNull GameLiveActivityContract.GameLivePresenterContract basePresenterContract) {
        super(basePresenterContract);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SeedChangeEvent event) {
        // Events with any other state value are ignored.
        if (event.state == 1) {
            refresh();
        }
    }

}
