package com.cydezo.module.live_room.controller.enter_room.game;

/**
 * Contract of a game room's entry notices.
 */
public interface EnterRoomGameContract {
    interface EnterRoomGameView {
    }
}
