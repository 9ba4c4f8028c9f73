/*
 * Switches one activity between portrait and landscape, either on request or, with auto-rotate on,
 * by following the device sensor. enable must be called first: it locks portrait, starts the
 * listener when orientation can be sensed, and stops it when this activity is destroyed.
 * setEnabled(false) blocks sensor turns and toggleOrientation, but not direct calls to toLandscape
 * or restorePortrait.
 */
package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.OrientationEventListener;

/**
 * Turns a screen between portrait and landscape: on request, and with auto-rotate as the device
 * turns, while enabled.
 */
public class OrientationLockHelper {
    private final Activity activity;
    private final OrientationEventListener listener;
    /**
     * Off by default, so the listener ignores turns until setAutoRotate(true) is called.
     */
    private boolean autoRotate;
    private boolean enabled = true;
    private Application.ActivityLifecycleCallbacks destroyCallbacks;

    public OrientationLockHelper(Activity activity) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // ORIENTATION_UNKNOWN is reported while the device lies close to flat.
                if (!autoRotate || !enabled || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Readings between the bands, such as 45 or 150, match neither, so a reading near
                // a boundary leaves the screen as it is.
                boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                boolean portrait = degrees < 30 || degrees > 330;
                // Requests a change only when the current configuration differs, so steady
                // readings in the same band do nothing.
                if (landscape && !isLandscape()) {
                    toLandscape();
                } else if (portrait && isLandscape()) {
                    restorePortrait();
                }
            }
        };
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** Starts following the device's turns, in portrait. */
    public void enable() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On a device without an orientation sensor, the listener and the destroy callback are
        // never set up, so only the manual methods turn the screen.
        if (listener.canDetectOrientation()) {
            listener.enable();
            releaseOnDestroy();
        }
    }

    private void releaseOnDestroy() {
        // Avoids registering a second callback when enable is called more than once.
        if (destroyCallbacks != null) {
            return;
        }
        destroyCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                // The callback hears every activity in the app, so it acts only for this helper's
                // activity and then unregisters itself.
                if (a == activity) {
                    listener.disable();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(destroyCallbacks);
    }

    /** Allows or stops turning the screen. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void restorePortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void toLandscape() {
        // Sensor landscape lets the screen follow either landscape side.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void toggleOrientation() {
        if (!enabled) {
            return;
        }
        if (isLandscape()) {
            restorePortrait();
        } else {
            toLandscape();
        }
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
