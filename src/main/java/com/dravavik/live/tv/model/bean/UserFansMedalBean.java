package com.dravavik.live.tv.model.bean;

/**
 * A fans medal the user holds.
 */
public class UserFansMedalBean {
}
