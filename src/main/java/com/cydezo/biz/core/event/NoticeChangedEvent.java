package com.cydezo.biz.core.event;

/**
 * The owner saved the room's chat notice.
 */
public class NoticeChangedEvent {
    public final String notice;

    public NoticeChangedEvent(String notice) {
        this.notice = notice;
    }
}
