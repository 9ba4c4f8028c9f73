package com.cydezo.module.live_room.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A rank page of a room and what it is opened with; otherParam are added to it.
 */
public abstract class H5Param implements Serializable {
    public List<Pair<String, String>> otherParam;

    /** The page. */
    public abstract String url();

    /** What the page is opened with, by name. */
    public abstract Map<String, String> params();

    static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
