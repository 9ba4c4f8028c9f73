package com.dravavik.live.tv.model;

/**
 * The location may be had now: the nearby pages locate again.
 */
public class NearbyLocation {
}
