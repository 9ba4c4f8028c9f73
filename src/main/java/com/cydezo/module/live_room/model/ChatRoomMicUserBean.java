package com.cydezo.module.live_room.model;

/**
 * A user in a chat room's mic lists (applying, or seated); itemType 2 is the list's end row.
 */
public class ChatRoomMicUserBean {
    public int uid;
    public String nickname;
    public String portrait;
    public int gender;
    public int itemType;
}
