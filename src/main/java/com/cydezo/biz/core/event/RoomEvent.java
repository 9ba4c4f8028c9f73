package com.cydezo.biz.core.event;

/**
 * Something about the room changed; reload asks for its info again.
 */
public class RoomEvent {
    public boolean reload;
}
