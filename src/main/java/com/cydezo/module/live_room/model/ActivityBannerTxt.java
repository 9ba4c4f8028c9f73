package com.cydezo.module.live_room.model;

/**
 * The text of a room's activity banner.
 */
public class ActivityBannerTxt {
}
