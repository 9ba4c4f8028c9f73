package com.cydezo.module.live_room.event;

/**
 * The app's skin turned to day (0) or night (1).
 */
public class DayNightModeChanged {
    public int mode;
}
