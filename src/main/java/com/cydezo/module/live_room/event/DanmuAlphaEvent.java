package com.cydezo.module.live_room.event;

/**
 * The landscape danmu's alpha was set (a progress value).
 */
public class DanmuAlphaEvent {
    public int value;
}
