package com.dravavik.live.tv.model;

/**
 * The server's settings for going live (the room API's answer; nothing here reads them).
 */
public class RoomLiveStartConfig {
}
