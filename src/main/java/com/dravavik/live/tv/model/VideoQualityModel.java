package com.dravavik.live.tv.model;

/**
 * One quality of a room's play line.
 */
public class VideoQualityModel {
}
