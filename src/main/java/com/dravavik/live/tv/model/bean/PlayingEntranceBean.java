package com.dravavik.live.tv.model.bean;

/**
 * An entry to a game being played.
 */
public class PlayingEntranceBean extends SortedConfigBean<PlayingEntranceBean> {
}
