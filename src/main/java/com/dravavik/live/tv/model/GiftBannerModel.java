package com.dravavik.live.tv.model;

/**
 * A gift whose sending a room shows in a gift-across banner.
 */
public class GiftBannerModel {
    public int gid;
}
