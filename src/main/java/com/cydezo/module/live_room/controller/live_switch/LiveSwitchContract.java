package com.cydezo.module.live_room.controller.live_switch;

/**
 * Contract of a room's live switch.
 */
public interface LiveSwitchContract {
    interface Controller {
        void setOverlayEnabled(boolean enabled);
    }
}
