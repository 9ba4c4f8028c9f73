package com.dravavik.live.tv.model;

/**
 * A fans medal level as the chat shows it.
 */
public class FansMedalConfigBean {
}
