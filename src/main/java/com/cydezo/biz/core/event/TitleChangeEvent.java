package com.cydezo.biz.core.event;

/**
 * The title of the home's current tab.
 */
public class TitleChangeEvent {
    public final String title;

    public TitleChangeEvent(String title) {
        this.title = title;
    }
}
