package com.dravavik.live.tv.model.bean;

/**
 * An entry icon of the home screen.
 */
public class HomeEntryConfig extends SortedConfigBean<HomeEntryConfig> {
}
