package com.cydezo.module.live_room.model;

/**
 * A room's portals to other rooms.
 */
public class PortalListResponse {
}
