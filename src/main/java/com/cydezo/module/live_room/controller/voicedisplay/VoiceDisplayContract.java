package com.cydezo.module.live_room.controller.voicedisplay;

/**
 * Contract of a voice room's display: the anchor and the mic seats.
 */
public interface VoiceDisplayContract {
    interface Controller {
        /** Shows the display, once the room's info is there. */
        void inflate();
    }

    interface VoiceDisplayView extends Controller {
    }
}
