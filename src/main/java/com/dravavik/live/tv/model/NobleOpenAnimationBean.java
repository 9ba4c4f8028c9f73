package com.dravavik.live.tv.model;

/**
 * The animation played when a noble opens.
 */
public class NobleOpenAnimationBean {
}
