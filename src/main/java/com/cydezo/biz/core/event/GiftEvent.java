package com.cydezo.biz.core.event;

/**
 * The count of unread messages changed.
 */
public class GiftEvent {
    public int count;
}
