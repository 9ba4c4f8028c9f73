/*
 * Shows the broadcast start page and, after the start button, runs a three-second countdown before
 * going live. When the countdown finishes, startBroadcast configures the stream through the
 * controller found for VoiceStreamContract.View. It then asks the controller found for
 * VoicePushActivityView to show the room's features. Either controller may be absent, and that
 * step is then skipped.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.widget.CountdownView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.voice.VoicePushActivityContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module_live_room.R;

import la.shanggou.live.cache.UserManager;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * The start page of the user's own voice broadcast: starting counts down three seconds, then the
 * broadcast is published and the room shows its widgets.
 */
public class VoicePushStartUI extends BaseController<Object> implements VoicePushStartContract.View {
    public VoicePushStartUI(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initStartView() {
        View startView = findView(R.id.layout_voice_push_start);
        startView.setVisibility(View.VISIBLE);
        // Each call to initStartView sets a fresh listener, replacing the previous one.
        findView(R.id.btn_voice_push_start).setOnClickListener(v -> {
            // The start page is hidden before the countdown, so the button can't be pressed again
            // while it runs.
            startView.setVisibility(View.GONE);
            CountdownView countdownView = findView(R.id.live_countdown_view);
            countdownView.start(3, this::startBroadcast);
        });
    }

    private void startBroadcast() {
        // The room id is read when the countdown ends, not when the button is pressed.
        int roomId = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class).getRoomId();
        VoiceStreamContract.View stream = findController(VoiceStreamContract.View.class);
        if (stream != null) {
            // The stream is named by the room id as text (room 1234 gives "1234") and carries the
            // current user's uid.
            stream.configureStream(String.valueOf(roomId), UserManager.getUid());
        }
        VoicePushActivityContract.VoicePushActivityView room = findController(VoicePushActivityContract.VoicePushActivityView.class);
        if (room != null) {
            room.showRoomFeatures();
        }
    }
}
