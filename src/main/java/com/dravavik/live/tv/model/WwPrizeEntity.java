package com.dravavik.live.tv.model;

/**
 * A claw-machine prize waiting for the user: its name and picture.
 */
public class WwPrizeEntity {
    public String name;
    public String img;
}
