package com.cydezo.module.live_room.controller.heart_drawer;

/**
 * Contract of a room's floating hearts.
 */
public interface HeartDrawerContract {
    interface HeartDrawerView {
    }
}
