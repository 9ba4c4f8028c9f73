package com.cydezo.module.live_room.event;

/**
 * The landscape danmu's text size was set (a progress value).
 */
public class DanmuScaleEvent {
    public int value;
}
