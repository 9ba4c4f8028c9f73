package com.dravavik.live.tv.model;

/**
 * A live room's carousel of pictures (the room API's answer; nothing here reads it).
 */
public class LiveRoomLunboInfo {
}
