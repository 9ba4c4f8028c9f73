package com.dravavik.live.tv.model;

/**
 * One entry of the "mine" tab's action grid: its kind (MineFragment's *_KEY), its name, and
 * whether it is marked as new.
 */
public class MineActionBean {
    public String type;
    public String name;
    public boolean isNew;

    public MineActionBean(String type, String name) {
        this(type, name, false);
    }

    public MineActionBean(String type, String name, boolean isNew) {
        this.type = type;
        this.name = name;
        this.isNew = isNew;
    }
}
