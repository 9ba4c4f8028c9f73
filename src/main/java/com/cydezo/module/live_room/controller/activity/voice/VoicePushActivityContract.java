/*
 * Adds showRoomFeatures to the shared base view contract, so the presenter can start the push
 * room's feature setup through the view.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

public interface VoicePushActivityContract extends BaseActivityContract {

    interface VoicePushActivityView extends BaseActivityContract.BaseView<VoicePushActivityPresenter> {

        void showRoomFeatures();
    }

    interface VoicePushActivityPresenter extends BaseActivityContract.BasePresenter {

    }
}
