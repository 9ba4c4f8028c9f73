package com.dravavik.live.tv.model;

/**
 * The one-click login switch ("0" is on).
 */
public class OneKeyLoginSwitchBean {
    public String oneclick;
}
