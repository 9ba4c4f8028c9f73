package com.cydezo.module.homepage.entity;

/**
 * A live room of a home list: its anchor's uid and room number, cover, title, anchor's nickname,
 * viewer count and play lines.
 */
public class LiveRoomInfoBean {
    public int uid;
    public String no;
    public String thumb;
    public String title;
    public String nick;
    public String view;
    public int category_id;
    /** The room's play URL and its encrypted one. */
    public String[] lineEncryptSrc;
    /** An animated cover, shown instead of thumb when set. */
    public String appGifImg;
    /** The anchors of a live pool card. */
    public LivePool listLiveRoomModel;

    public static class LivePool {
        public String name;
        public java.util.List<LiveRoomModel> anchor;
        public java.util.List<String> color;
    }
}
