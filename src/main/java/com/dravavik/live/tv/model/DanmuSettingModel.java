package com.dravavik.live.tv.model;

/**
 * The landscape danmu's saved text size and alpha (-1: not set).
 */
public class DanmuSettingModel {
    public int sizeProgress = -1;
    public int alphaProgress = -1;
}
