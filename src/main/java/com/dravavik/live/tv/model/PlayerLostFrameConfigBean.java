package com.dravavik.live.tv.model;

/**
 * The categories and rooms the player's lost-frame rule applies to.
 */
public class PlayerLostFrameConfigBean {
    public String category_id;
    public String room_id;
}
