package com.cydezo.module.live_room.model;

/**
 * A room's big action (a full-screen activity).
 */
public class BigActionModel {
}
