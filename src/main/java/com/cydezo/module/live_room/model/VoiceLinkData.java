package com.cydezo.module.live_room.model;

/**
 * The users linked to a voice room.
 */
public class VoiceLinkData {
}
