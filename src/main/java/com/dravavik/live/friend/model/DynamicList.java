package com.dravavik.live.friend.model;

import java.util.List;

/**
 * A page of the friend home's posts.
 */
public class DynamicList {
    public List<Dynamic> list;

    /** A post: who posted it, its text and its pictures. */
    public static class Dynamic {
        public int uid;
        public String nickname;
        public String content;
        public List<String> pic_list;
    }
}
