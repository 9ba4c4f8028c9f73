package com.cydezo.module.live_room.model;

/**
 * The user's link state.
 */
public class LinkUserStatus {
}
