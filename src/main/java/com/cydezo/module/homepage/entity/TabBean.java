package com.cydezo.module.homepage.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A tab of a home pager: its title and its kind (cateType), with the category or tab id that
 * some kinds carry; a server's tab also has its page (link) and whether it is shown first
 * (defaultX "1").
 */
public class TabBean {
    public String title;
    public String link;
    @SerializedName("default")
    public String defaultX;
    public int cateType;
    public String cateId;
    public int tabId;

    /** The second-level tabs of a tab. */
    public static class CateListBean {
        public String name;
    }

    public TabBean(String title, int cateType) {
        this.title = title;
        this.cateType = cateType;
    }
}
