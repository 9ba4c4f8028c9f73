package com.dravavik.live.tv.model;

/**
 * The server's answer to an update check: the newest version of the channel, where to get it and
 * what it brings.
 */
public class CheckUpdate {
    public int code;
    public Data data;

    public static class Data {
        public String version;
        public String url;
        public String content;
    }
}
