package com.dravavik.live.tv.model;

import java.util.List;

/**
 * A room's play lines on one CDN, the quality to take on a phone, and whether the CDN is the
 * default.
 */
public class RoomLines {
    public boolean defaultCdn;
    public List<Line> lines;
    public int main_mobile;
}
