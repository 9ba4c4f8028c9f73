package com.cydezo.module.live_room.controller.link;

/**
 * The link of the room roomId changed its state; 4: stopped.
 */
public class LinkStatusEvent {
    public final int roomId;
    public final int status;

    public LinkStatusEvent(int roomId, int status) {
        this.roomId = roomId;
        this.status = status;
    }
}
