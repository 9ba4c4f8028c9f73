package com.dravavik.live.tv.model;

/**
 * The red packet activity.
 */
public class RedPacketConfigBean {
}
