package com.dravavik.live.tv.model;

/**
 * The landscape danmu's saved settings (-1: not set): text size and alpha (0 to 1), position on
 * screen, and the screen size and sleep timer choices.
 */
public class DanmuSettingModel {
    public float sizeProgress = -1;
    public float alphaProgress = -1;
    public int position = -1;
    public int screenSizePos = -1;
    public int timeSleepPos = -1;
}
