package com.cydezo.biz.core.event;

/**
 * Playing on in the background was switched on or off.
 */
public class BackPlayEvent {
    public final boolean open;

    public BackPlayEvent(boolean open) {
        this.open = open;
    }
}
