package com.cydezo.module.homepage.entity;

/** A banner of a home feed's header: type "img", "ad", "play" or "app". */
public class CateBanner {
    public String unique_id;
    public String thumb;
    public String title;
    public String type;
    public String link;
    public LinkObjectBean link_object;

    public static class LinkObjectBean {
        public String uid;
    }
}
