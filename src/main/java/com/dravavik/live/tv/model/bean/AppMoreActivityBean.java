package com.dravavik.live.tv.model.bean;

/**
 * An activity entry of the home's more panel.
 */
public class AppMoreActivityBean extends SortedConfigBean<AppMoreActivityBean> {
}
