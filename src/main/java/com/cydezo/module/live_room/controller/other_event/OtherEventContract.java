package com.cydezo.module.live_room.controller.other_event;

/**
 * Contract of a room's other (app-wide) events.
 */
public interface OtherEventContract {
    interface OtherEventView {
        /** Starts hearing the events once the room shows its first frame. */
        void initOtherEvent();
    }
}
