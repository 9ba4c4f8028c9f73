package com.cydezo.biz.core.event;

/**
 * The user's seeds changed (state 1: the room is to be refreshed).
 */
public class SeedChangeEvent {
    public int state;
}
