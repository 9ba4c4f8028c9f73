package com.dravavik.live.tv.model;

/**
 * The welcome shown when a noble enters a room.
 */
public class NobleWelcomeBean {
}
