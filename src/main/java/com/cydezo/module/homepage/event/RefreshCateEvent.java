package com.cydezo.module.homepage.event;

/** The user's categories changed: lists of categories reload unless ignore is set. */
public class RefreshCateEvent {
    public boolean ignore;
}
