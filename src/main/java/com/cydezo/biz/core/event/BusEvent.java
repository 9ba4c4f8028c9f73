package com.cydezo.biz.core.event;

/**
 * The home's bottom tab bar was shown or hidden.
 */
public class BusEvent {
    private final boolean showing;

    public BusEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
