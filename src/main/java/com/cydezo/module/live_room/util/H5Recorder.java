package com.cydezo.module.live_room.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 pages a room opened, latest last.
 */
public class H5Recorder {
    private static final List<String> urls = new ArrayList<>();

    public static synchronized void record(String url) {
        urls.add(url);
    }
}
