/*
 * Contract for the game live room: its view adds nothing to the base, and its presenter side also
 * exposes the seed availability label.
 */
package com.cydezo.module.live_room.controller.activity.game;

import android.widget.TextView;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

public interface GameLiveActivityContract extends BaseActivityContract {
    interface GameLiveActivityView extends BaseActivityContract.BaseActivityView {

    }

    interface GameLivePresenterContract extends BasePresenterContract<GameLiveActivityView> {
        TextView getSeedAvailableText();
    }
}
