package com.cydezo.module.live_room.util;

/**
 * A screen that turns between portrait and landscape through an {@link OrientationLockHelper}.
 */
public interface OrientationLockProvider {
    OrientationLockHelper getOrientationLockHelper();
}
