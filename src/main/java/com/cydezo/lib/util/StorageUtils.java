package com.cydezo.lib.util;

import android.content.Context;

/**
 * Where the app keeps its files.
 */
public class StorageUtils {
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
