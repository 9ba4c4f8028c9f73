package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

/**
 * Contract of a voice or recreation room's enter-room banners.
 */
public interface EnterRoomContract {
    interface EnterRoomView {
    }
}
