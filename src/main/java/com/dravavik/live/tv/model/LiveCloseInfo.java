package com.dravavik.live.tv.model;

/**
 * What a finished live reached: how long it lasted ("01:20:05"), how many watched, the new fans and
 * the diamonds it earned.
 */
public class LiveCloseInfo {
    public String duration;
    public int viewers;
    public int newFans;
    public int income;
}
