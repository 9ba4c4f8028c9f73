package com.live.zego;

/**
 * The anchor's Zego capture state.
 */
public class ZegoManager {
    /** Whether the front camera captures (Zego's default). */
    public static boolean mFront = true;
}
