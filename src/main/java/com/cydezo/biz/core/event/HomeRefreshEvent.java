package com.cydezo.biz.core.event;

/**
 * The app's configuration was fetched again: the home rebuilds what it shows from it.
 */
public class HomeRefreshEvent {
}
