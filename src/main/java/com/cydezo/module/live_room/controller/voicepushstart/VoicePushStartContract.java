package com.cydezo.module.live_room.controller.voicepushstart;

/**
 * Contract of the start page of the user's own voice broadcast.
 */
public interface VoicePushStartContract {
    interface View {
        /** Shows the start page over the room. */
        void initStartView();
    }
}
