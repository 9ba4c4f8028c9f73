package com.cydezo.module.live_room.event;

/**
 * The user took a screenshot.
 */
public class ScreenShotEvent {
}
