package com.cydezo.biz.core.event;

/**
 * The user became a noble.
 */
public class OpenNobleSuccessEvent {
}
