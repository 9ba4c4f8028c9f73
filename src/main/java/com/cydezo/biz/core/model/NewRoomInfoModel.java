package com.cydezo.biz.core.model;

import com.dravavik.live.tv.model.RoomLines;

import java.util.List;

import la.shanggou.live.models.User;

/**
 * A live room as the server describes it.
 */
public class NewRoomInfoModel {
    /** The anchor's uid. */
    public int uid;
    /** The anchor. */
    public User user;
    public String title;
    /** True while the room is live. */
    public boolean playStatus;
    public int categoryId;
    public int online;
    public int guard;
    public int guardGold;
    /** 1 when the user follows the anchor. */
    public int follow;
    public List<RoomLines> lines;
    /** The words offered to send in the room. */
    public List<String> hot_word;
    /** A chat room's notice, and its streams (the anchor's, then the mic seats'). */
    public String chat_notice;
    public SevenpLiving sevenpLiving;

    /** A chat room's live streams. */
    public static class SevenpLiving {
        public List<StreamBean> stream_list;

        public List<StreamBean> getStream_list() {
            return stream_list;
        }
    }
}
