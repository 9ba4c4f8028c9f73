// Stand-in for the carrier's free-data proxy SDK (the "King Card" offer), which can't be had: its switches,
// kept in memory; no traffic goes through any proxy.
package com.tm.sdk.proxy;

public class Proxy {
    private static boolean viaProxy;
    private static boolean orderActive;

    public static void setViaProxy(boolean on) {
        viaProxy = on;
    }

    public static void clearWspxOrderStatus() {
        orderActive = false;
    }

    /** Whether traffic goes through the free-data package. */
    public static boolean isTrafficEnabled() {
        return viaProxy && orderActive;
    }
}
