package com.cydezo.module.live_room.controller.player.recreation;

import androidx.lifecycle.LiveData;

/**
 * Contract of a recreation (or youth-mode) room's player.
 */
public interface RecreationPlayerContract {
    interface View {
    }

    interface Controller {
        /** Set when the player rendered its first frame. */
        LiveData<Boolean> getFirstRender();
    }
}
