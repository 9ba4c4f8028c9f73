package com.cydezo.module.live_room.event;

/**
 * The landscape danmu's text size was set (0 to 1).
 */
public class DanmuScaleEvent {
    public float value;
}
