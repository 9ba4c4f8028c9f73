package com.cydezo.biz.core.event;

/**
 * The discover page's tabs are to be fetched again.
 */
public class TabsRefreshEvent {
}
