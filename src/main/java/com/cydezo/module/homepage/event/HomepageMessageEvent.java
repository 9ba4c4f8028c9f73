package com.cydezo.module.homepage.event;

/**
 * A tab index passed between the home's index and its pages; changed says whether it is a new one.
 */
public class HomepageMessageEvent {
    private final int index;
    private final boolean changed;

    public HomepageMessageEvent(int index, boolean changed) {
        this.index = index;
        this.changed = changed;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChanged() {
        return changed;
    }
}
