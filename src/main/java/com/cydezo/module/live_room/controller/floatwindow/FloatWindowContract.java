package com.cydezo.module.live_room.controller.floatwindow;

/**
 * Contract of a room's floating (picture-in-picture) window.
 */
public interface FloatWindowContract {
    interface FloatWindowView {
    }
}
