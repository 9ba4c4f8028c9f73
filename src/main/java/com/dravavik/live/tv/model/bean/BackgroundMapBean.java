package com.dravavik.live.tv.model.bean;

/**
 * The backgrounds the rooms may use.
 */
public class BackgroundMapBean {
    public static class DataBean {
    }
}
