package com.cydezo.module.live_room.model;

/**
 * The user's wealth level and progress.
 */
public class RichInfo {
}
