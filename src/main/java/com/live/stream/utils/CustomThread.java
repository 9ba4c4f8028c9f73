/*
 * Repeating worker thread: subclasses supply DoWork, run roughly every 30 ms or on requestWorker,
 * and DoExit, run once after requestExitAndWait; all flags and wake-ups share one lock.
 */
package com.live.stream.utils;

public class CustomThread extends Thread {

    private String mThreadName;
    private boolean mShouldExit;
    private boolean mExited;

    /**
     * Guards both flags; waits and notifications on it link the calling threads to the worker.
     */
    private  Object mThreadLock = new Object();


    public CustomThread(String name) {
        super();
        mThreadName = name;
    }

    public void DoWork(){};
    public void DoExit(){};


    // Runs DoWork every TIME_MSEC, or sooner when requestWorker() is called, until exit is requested.
    private void GLThreadMainLoop() {
        while (true) {
            synchronized (mThreadLock) {
                try {
                    mThreadLock.wait(TIME_MSEC);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mShouldExit) {
                    return;
                }
            }
            // Called outside the lock, so requestWorker and requestExitAndWait don't block while
            // work runs.
            DoWork();
        }
    }

    final private static int TIME_MSEC = 30;
    public void requestExitAndWait() {
        synchronized (mThreadLock) {
            mShouldExit = true;
            mThreadLock.notifyAll();
            // Blocks the caller until run has finished DoExit and set mExited.
            while (!mExited) {
                try {
                    mThreadLock.wait(TIME_MSEC);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void requestWorker() {
        synchronized (mThreadLock) {
            mThreadLock.notifyAll();
        }
    }



    @Override
    public void run() {
        // Appends the thread id, e.g. name "Render" with id 12 becomes "Render12".
        setName(mThreadName + getId());
        GLThreadMainLoop();
        DoExit();
        synchronized (mThreadLock) {
            mExited = true;
            mThreadLock.notifyAll();
        }
    }
}
