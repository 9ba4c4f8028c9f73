package com.dravavik.live.tv.model;

import android.util.SparseArray;

/**
 * One play line of a room: its name, the node it shows on a phone (def_mobile), that node's
 * qualities by number and the quality it plays first.
 */
public class VideoRoadLineModel {
    public String name;
    public String def_mobile;
    public int main_road;
    public SparseArray<VideoQualityModel> qulityList;
}
