package com.cydezo.biz.core.event;

/**
 * Whatever a list plays is to pause.
 */
public class PauseEvent {
}
