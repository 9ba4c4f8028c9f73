package com.cydezo.module.homepage.entity;

/**
 * A tab of a home pager: its title and its kind (cateType), with the category or tab id that
 * some kinds carry.
 */
public class TabBean {
    public String title;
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
