package com.cydezo.module.live_room.event;

/**
 * A link between anchors that the other side started has stopped.
 */
public class LinkStoppedEvent {
}
