package com.cydezo.module.homepage.event;

/**
 * A home page was shown: pageKey ("index_<cateType>_<id>") names it.
 */
public class SharedMessageEvent {
    public final String pageKey;

    public SharedMessageEvent(String pageKey) {
        this.pageKey = pageKey;
    }
}
