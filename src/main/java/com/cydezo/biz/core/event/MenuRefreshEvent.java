package com.cydezo.biz.core.event;

/**
 * The room menus should show their state again.
 */
public class MenuRefreshEvent {
}
