package com.cydezo.module.homepage.entity;

/**
 * Whether the server sees this device for the first time.
 */
public class NewDeviceBean {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
