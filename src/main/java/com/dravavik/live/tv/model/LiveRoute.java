package com.dravavik.live.tv.model;

/**
 * A room that the configuration sends to a hybrid (H5) live page: the page and its background.
 */
public class LiveRoute {
    public int uid;
    public String url;
    public String bgColor;
    public String bgImage;
}
