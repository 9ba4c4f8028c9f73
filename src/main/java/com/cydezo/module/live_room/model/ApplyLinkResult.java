package com.cydezo.module.live_room.model;

/**
 * The answer to a request to link.
 */
public class ApplyLinkResult {
}
