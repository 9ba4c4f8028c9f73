package com.cydezo.module.homepage.event;

/**
 * A list asks whether its refresh may end: a receiver that has nothing more to load completes it.
 */
public class ListRefreshEvent {
    private boolean completed;

    public void complete() {
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }
}
