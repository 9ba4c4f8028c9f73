package com.cydezo.module.live_room.model;

import java.util.List;

/**
 * The users applying for a chat room's mic seats: how many, and a page of them.
 */
public class ChatRoomMicUserDTO {
    public int total;
    public List<ChatRoomMicUserBean> list;
}
