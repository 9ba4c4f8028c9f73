package com.cydezo.biz.core.event;

/**
 * The room's action buttons should be loaded again.
 */
public class RefreshActionsEvent {
}
