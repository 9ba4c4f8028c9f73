package com.dravavik.live.tv.model;

/**
 * An activity medal.
 */
public class MedalConfigBean {
}
