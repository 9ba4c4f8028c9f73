package com.dravavik.live.tv.model;

/**
 * One of a room's activities, shown in its action area: a title and the page it opens.
 */
public class ActionBean {
    public String title;
    public String url;
}
