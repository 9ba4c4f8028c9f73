package com.cydezo.module.live_room.model.bean;

/**
 * One user's fans medal.
 */
public class SingleFansMedalBean {
}
