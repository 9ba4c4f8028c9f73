package com.dravavik.live.tv.model;

/**
 * One play line of a room: its URL (plain and encrypted), name, rate and quality.
 */
public class Line {
    public String src;
    public String encryptSrc;
    public String name;
    public int rate;
    public int quality;
}
