package com.dravavik.live.tv.model;

/**
 * The player's settings as the settings panel shows them: ratios as "0.47", switches as "1"/"0".
 */
public class PlaySettingBean {
    public String volume;
    public String brightness;
    public String hard;
    public String danmuAlpha;
    public String danmuSize;
    public String danmuPosition;
    public String gift;
    public String sleep;
    public String gesture;
    public String backp;
    public String liveBar;
    public String floatWindow;
}
