package com.dravavik.live.friend.model;

/**
 * A person nearby; a row of itemType 2 is the list's end instead.
 */
public class FriendNearbyBean {
    public int itemType;
    public int uid;
    public String nickname;
}
