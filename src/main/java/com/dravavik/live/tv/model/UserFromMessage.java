package com.dravavik.live.tv.model;

/**
 * The body of a hidden IM message that tells where a chat was opened from (the nearby page, ...), from one user to
 * another, with its title.
 */
public class UserFromMessage {
    public String from;
    public String to;
    public String title;
}
