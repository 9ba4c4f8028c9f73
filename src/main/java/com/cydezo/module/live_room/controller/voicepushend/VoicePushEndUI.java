package com.cydezo.module.live_room.controller.voicepushend;

import android.view.View;

import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * The end page of the user's own voice broadcast: closing it leaves the room.
 */
public class VoicePushEndUI extends BaseController<Object> implements VoicePushEndContract.View {
    public VoicePushEndUI(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void showPushEnd() {
        findView(R.id.layout_voice_push_end).setVisibility(View.VISIBLE);
        findView(R.id.btn_voice_push_end_close).setOnClickListener(v -> getActivity().finish());
    }
}
