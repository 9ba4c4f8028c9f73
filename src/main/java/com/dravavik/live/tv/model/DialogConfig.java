package com.dravavik.live.tv.model;

/**
 * A server dialog's title and text.
 */
public class DialogConfig {
    public String title;
    public String content;
}
