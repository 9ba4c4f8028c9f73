package com.dravavik.live.tv.model;

/**
 * The message assistant's hosting of the user's private messages: open is "1" (on), "0" (off) or
 * "-1" (not offered).
 */
public class MessageHostingBean {
    public String open;
}
