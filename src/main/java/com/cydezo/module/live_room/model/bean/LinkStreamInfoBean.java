package com.cydezo.module.live_room.model.bean;

/**
 * The stream of a link.
 */
public class LinkStreamInfoBean {
}
