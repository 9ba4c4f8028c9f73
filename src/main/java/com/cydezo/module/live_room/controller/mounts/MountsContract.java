package com.cydezo.module.live_room.controller.mounts;

/**
 * Contract of a room's mount (ride) animations.
 */
public interface MountsContract {
    interface MountsView {
    }
}
