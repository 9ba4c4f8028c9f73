/*
 * Holds the server's answer about an anchor's videos: the anchor's status and one recommendation,
 * split into a live-room form and a video form. It has only public fields and no logic.
 */
package com.dravavik.live.tv.model;

/**
 * An anchor's videos, and what to recommend instead when the anchor is not live.
 */
public class AnchorVodList {
    public DataBean data;

    /**
     * Each nested object is null until set, so anything that reads data, recommend, live or vod
     * must check each step for null.
     */
    public static class DataBean {
        public UserInfo userInfo;
        public RecommendBean recommend;

        public static class UserInfo {
            public int status;
        }

        /** A recommended live room (type 1) or video. */
        public static class RecommendBean {
            public int type;
            public LiveBean live;
            public VodBean vod;

            public static class LiveBean {
                public int uid;
                public int cateId;
                public int playerType;
                public String title;
                public String username;
                public String thumb;
                public String thumb_webp;
                public int views;
            }

            public static class VodBean {
                public String title;
                public String thumb;
                public String thumb_webp;
                public String datetime;
                public int views;
                /**
                 * commentCount is a String while views is an int, so the count has to be shown as
                 * text or parsed first.
                 */
                public String commentCount;
            }
        }
    }
}
