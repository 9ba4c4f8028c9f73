package com.cydezo.module.homepage.entity;

import java.util.List;

/** A feed section: its icon and name, a text link and its rooms. */
public class FeedBean {
    public int id;
    public String name;
    public String slug;
    public String icon;
    public TextLinkBean textLink;
    public List<LiveRoomInfoBean> list;
}
