package com.cydezo.module.live_room.controller.voicedisplay;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.live_chat_top.ChatRoomMicController;

import la.shanggou.live.cache.UserManager;

import tv.fennevel.arch.ControllerActivity;

/**
 * A voice room's display: the anchor and the six mic seats of a chat room. The room's owner is its
 * host; anyone else watches (the anchor is live when the room is opened) and may apply for a seat.
 */
public class VoiceDisplayController extends ChatRoomMicController implements VoiceDisplayContract.VoiceDisplayView {
    private boolean inflated;

    public VoiceDisplayController(ControllerActivity activity) {
        this(activity, ViewModelProviders.of(activity).get(RoomViewModel.class));
    }

    private VoiceDisplayController(ControllerActivity activity, RoomViewModel roomViewModel) {
        super(activity, roomViewModel, UserManager.isLogin() && roomViewModel.getRoomId() == UserManager.getUid(),
                roomViewModel.getRoomId(), String.valueOf(roomViewModel.getRoomId()), true, 0);
    }

    /** Sets the seats up, the first time the room's info is there. */
    @Override
    public void inflate() {
        if (!inflated) {
            inflated = true;
            onViewDestroyed();
        }
    }
}
