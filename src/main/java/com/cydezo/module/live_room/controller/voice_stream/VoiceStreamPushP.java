package com.cydezo.module.live_room.controller.voice_stream;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter of a voice room's stream push: the controller does the work itself.
 */
public class VoiceStreamPushP extends LifecyclePresenter<VoiceStreamContract.View> implements VoiceStreamContract.Presenter {
    public VoiceStreamPushP(VoiceStreamContract.View view) {
        super(view);
    }
}
