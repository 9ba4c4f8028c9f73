package com.dravavik.live.tv.model.bean;

/**
 * The weekly star ranking's gap for a room (the room API's answer; nothing here reads it).
 */
public class WeeklyStarRankBean {
}
