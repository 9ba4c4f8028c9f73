package com.dravavik.live.tv.model;

/**
 * Whether the special gifts show their texts, and the texts.
 */
public class SpecialGiftTextSwitch {
    public String open;
    public String title1314;
    public String title3344;
}
