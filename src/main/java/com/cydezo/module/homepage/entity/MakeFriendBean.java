package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * A page of the make-friend chat rooms: its rooms, how many there are in all and the page size.
 */
public class MakeFriendBean {
    private List<DataBean> data;
    private int total;
    private int size;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    /** A chat room: its owner's uid, title and owner's nick. */
    public static class DataBean {
        private int uid;
        public String title;
        public String nick;

        public int getUid() {
            return uid;
        }
    }
}
