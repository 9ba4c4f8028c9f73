package com.cydezo.module.live_room.event;

/**
 * The landscape danmu's alpha was set (0 to 1).
 */
public class DanmuAlphaEvent {
    public float value;
}
