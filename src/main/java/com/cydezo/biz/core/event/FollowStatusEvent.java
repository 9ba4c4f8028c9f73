package com.cydezo.biz.core.event;

/**
 * The user followed (or unfollowed) the anchor of a room.
 */
public class FollowStatusEvent {
    public final boolean followed;
    public final int roomId;

    public FollowStatusEvent(boolean followed, int roomId) {
        this.followed = followed;
        this.roomId = roomId;
    }
}
