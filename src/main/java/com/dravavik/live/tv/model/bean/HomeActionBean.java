package com.dravavik.live.tv.model.bean;

/**
 * The action of an entry icon of the home screen.
 */
public class HomeActionBean {
}
