package com.dravavik.live.tv.model.bean;

/**
 * The youth mode's level and whether the app starts for the first time under it (1).
 */
public class YouthModeConfigBean {
    public int youth_mode;
    public int first_startup;
}
