package com.cydezo.module.homepage.entity;

/** A text link: type 1 or 3 a web page, 2 a live room (link_object), 4 another app's link. */
public class TextLinkBean {
    public String text;
    public String link;
    public int type;
    public LinkObjectBean link_object;
}
