package com.cydezo.module.homepage.entity;

/** A banner of the game list: type "img", "ad" (web link), "app" (another app's link) or "play" (link_object's room). */
public class BannerData {
    public String title;
    public String unique_id;
    public String thumb;
    public String type;
    public String link;
    public LinkObjectBean link_object;
}
