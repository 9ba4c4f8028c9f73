package com.cydezo.module.live_room;

/**
 * A game room's host activity: a room host that also knows its category's name and whether the
 * user enters a game room for the first time.
 */
public interface GameRoomHost extends LiveRoomHost {
    String getCategoryName();

    boolean isFirstEnter();
}
