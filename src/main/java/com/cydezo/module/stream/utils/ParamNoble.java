package com.cydezo.module.stream.utils;

import android.util.Pair;

import java.util.List;

/**
 * The anchor and nobility a noble page is built for, and any further query pairs.
 */
public class ParamNoble {
    public int anchorID;
    public String anchorNo;
    public String anchorName;
    public String anchorAvatar;
    public long endTime;
    public int status;
    public int weight;
    public List<Pair<String, String>> otherParam;
}
