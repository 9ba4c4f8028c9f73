// Stand-in for Reyun's TrackingIO ad-attribution SDK (an ad service: not rebuilt, not served): it only knows
// whether the app has shut it down.
package com.reyun.tracking.sdk;

public class Tracking {
    public static boolean exited;

    public static void exitSdk() {
        exited = true;
    }
}
