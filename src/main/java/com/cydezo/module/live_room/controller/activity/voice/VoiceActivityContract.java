/*
 * Pairs the voice-room view and presenter on the shared base contract, adding no methods of their
 * own.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

public interface VoiceActivityContract extends BaseActivityContract {

    interface VoiceActivityView extends BaseActivityContract.BaseView<VoiceActivityPresenter> {
    }

    interface VoiceActivityPresenter extends BaseActivityContract.BasePresenter {

    }
}
