package com.cydezo.module.live_room.model.bean;

/**
 * The stream of a link.
 */
public class LinkStreamInfoBean {
    /** The voice chat session to join. */
    public String streamId;
}
