package com.dravavik.live.tv.model;

/**
 * A banner the app shows.
 */
public class AppBannerConfigBean {
}
