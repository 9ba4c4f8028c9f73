package com.dravavik.live.friend.model.event;

/**
 * Whom the nearby list shows: 0 everyone, 1 men, 2 women.
 */
public class GenderEvent {
    public int type;
}
