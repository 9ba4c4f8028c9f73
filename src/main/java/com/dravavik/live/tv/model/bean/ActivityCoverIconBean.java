package com.dravavik.live.tv.model.bean;

/**
 * An icon an activity lays over live covers.
 */
public class ActivityCoverIconBean {
}
