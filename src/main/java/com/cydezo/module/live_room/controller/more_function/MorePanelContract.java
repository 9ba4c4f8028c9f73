package com.cydezo.module.live_room.controller.more_function;

/**
 * Contract of a room's "more" panel.
 */
public interface MorePanelContract {
    interface MorePanelView {
        void onLoginRequired();

        boolean isShowing();
    }
}
