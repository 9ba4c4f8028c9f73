/*
 * Lazily created single instance, built under a class lock with double-checked locking, that hands
 * out executors: a new pool for background work and one that runs tasks on the Android main
 * thread. The main-thread executor runs a task inline when the caller is already on the main
 * looper's thread, and otherwise posts it to the Handler the constructor binds to the main looper.
 */
package com.cydezo.module.homepage.game;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHelper {

    private static volatile ExecutorHelper instance;

    public static ExecutorHelper getInstance() {
        if (instance == null) {
            synchronized (ExecutorHelper.class) {
                if (instance == null) {
                    instance = new ExecutorHelper();
                }
            }
        }
        return instance;
    }

    private ExecutorHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 利用线程池创建一个有Block Queue 的工作线程池
     */
    public Executor createWorkerExecutor() {
        // Each call builds a separate two-thread pool, so calls do not share threads; when both
        // threads are busy, extra tasks wait in the pool's unbounded queue.
        return Executors.newFixedThreadPool(2);
    }

    //handler
    private volatile Handler handler;

    /**
     * 检查是不是在主线程
     *
     * @return boolean
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 返回一个在Main Thread 执行 Runnable 的 Executor
     */
    public Executor mainThreadExecutor() {
        return (runnable) -> {
            if (isMainThread()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        };
    }
}
