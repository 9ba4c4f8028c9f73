package com.cydezo.module.homepage.event;

/**
 * Whether the home's pages are to refresh.
 */
public class HomepageStateEvent {
    public boolean refresh;
}
