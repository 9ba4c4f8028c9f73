package com.dravavik.live.friend.dto;

import com.dravavik.live.friend.model.FriendNearbyBean;

import java.util.List;

/**
 * One page of the people nearby, and how many there are in all.
 */
public class FriendNearbyDTO {
    public List<FriendNearbyBean> list;
    public int total;
}
