package com.cydezo.biz.core.model;

/**
 * A room linked with another for a co-stream.
 */
public class LinkRoomData {
}
