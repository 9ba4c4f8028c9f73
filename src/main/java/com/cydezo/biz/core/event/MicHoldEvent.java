package com.cydezo.biz.core.event;

/**
 * The host put (held) a user onto a mic seat.
 */
public class MicHoldEvent {
    public int uid;
}
