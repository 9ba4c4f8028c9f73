package com.dravavik.live.tv.model;

/**
 * Whether the "apply beibei" entry is marked as new ("1").
 */
public class BeiBeiIsShowBean {
    public String task_new_show;
}
