/*
 * Presenter for the voice push room. Its empty create override skips BaseActivityP's create, and
 * everything else comes from the base class.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

public class VoicePushActivityP extends BaseActivityP<VoicePushActivityContract.VoicePushActivityView> implements VoicePushActivityContract.VoicePushActivityPresenter {

    public VoicePushActivityP(@NonNull VoicePushActivityContract.VoicePushActivityView view) {
        super(view);
    }

    @Override
    public void create() {
    }
}
