package com.cydezo.module.live_room.model;

/**
 * A category of lives.
 */
public class LiveCategory {
}
