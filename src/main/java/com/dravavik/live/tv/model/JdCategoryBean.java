package com.dravavik.live.tv.model;

/**
 * The categories whose players limit lost frames: their ids and the limit.
 */
public class JdCategoryBean {
    public String id;
    public String address;
}
