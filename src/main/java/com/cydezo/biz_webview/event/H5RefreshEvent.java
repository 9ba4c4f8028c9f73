package com.cydezo.biz_webview.event;

/**
 * The data an H5 page shows changed on the server (a daily task was done): the page may load it again.
 */
public class H5RefreshEvent {
}
