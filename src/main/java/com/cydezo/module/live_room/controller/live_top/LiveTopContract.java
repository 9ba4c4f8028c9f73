package com.cydezo.module.live_room.controller.live_top;

/**
 * Contract of a voice or recreation room's top bar.
 */
public interface LiveTopContract {
    interface Controller {
        /** Shows the bar, once the room's info is there. */
        void inflate();
    }

    interface LiveTopView extends Controller {
    }
}
