package com.dravavik.live.tv.model.bean;

/**
 * A configured H5 tab of the home's index: its title and its page.
 */
public class AppHomepageTabBean extends SortedConfigBean<AppHomepageTabBean> {
    public String title;
    public String link;
}
