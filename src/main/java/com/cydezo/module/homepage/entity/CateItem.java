package com.cydezo.module.homepage.entity;

/** A category of the all-categories list; status 1 is one of the user's, 2 one that is not. */
public class CateItem {
    public int cateId;
    public String cateName;
    public String slug;
    public String img;
    public int weight;
    public int status;
    /** Shown for the editor, where a tap adds or removes it. */
    public boolean editable;
}
