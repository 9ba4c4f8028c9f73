package com.cydezo.module.live_room.controller.big_action;

/**
 * Contract of a room's big (full-screen) actions.
 */
public interface BigActionContract {
    interface BigActionView {
    }
}
