package com.cydezo.module.homepage.entity;

/** The live room a link opens. */
public class LinkObjectBean {
    public String uid;
    public String no;
    public String category_id;
}
