package com.cydezo.module.live_room.controller.voicepushend;

/**
 * Contract of the end page of the user's own voice broadcast.
 */
public interface VoicePushEndContract {
    interface View {
        void showPushEnd();
    }
}
