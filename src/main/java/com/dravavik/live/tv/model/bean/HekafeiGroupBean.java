package com.dravavik.live.tv.model.bean;

/**
 * One server switch: its key and its value ("1" is on).
 */
public class HekafeiGroupBean {
    public String key_word;
    public String value;
}
