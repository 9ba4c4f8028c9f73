package com.cydezo.lib.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background pool; after shutdown the next getInstance makes a new one.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * Drops the tasks that have not started yet.
     */
    public void cancelAll() {
        executor.getQueue().clear();
    }

    public void shutdown() {
        executor.shutdown();
        synchronized (ThreadPoolManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
