package com.cydezo.biz_webview.event;

/** A message from a web page opened with a markId: the mark says which page it came from. */
public class WebViewMessageEvent {
    public String markId;

    public WebViewMessageEvent(String markId) {
        this.markId = markId;
    }
}
