/*
 * Presenter for the voice room that only hands its view to the shared base presenter, so its
 * behaviour comes from that base class.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

public class VoiceActivityP extends BaseActivityP<VoiceActivityContract.VoiceActivityView> implements VoiceActivityContract.VoiceActivityPresenter {

    public VoiceActivityP(@NonNull VoiceActivityContract.VoiceActivityView view) {
        super(view);
    }
}
