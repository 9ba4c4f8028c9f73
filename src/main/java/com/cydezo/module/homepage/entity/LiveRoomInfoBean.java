package com.cydezo.module.homepage.entity;

/**
 * A live room of a home list: its anchor's uid and room number, cover, title, anchor's nickname
 * and viewer count.
 */
public class LiveRoomInfoBean {
    public int uid;
    public String no;
    public String thumb;
    public String title;
    public String nick;
    public String view;
}
