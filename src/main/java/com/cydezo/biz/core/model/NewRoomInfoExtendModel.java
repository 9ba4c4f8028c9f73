package com.cydezo.biz.core.model;

/**
 * What a room's info says about the user: isFollow is 1 when the user follows the anchor.
 */
public class NewRoomInfoExtendModel {
    public int isFollow;
}
