/*
 * Passes changes under the external images collection to a listener through a content observer
 * whose callbacks run on the main thread. startListen registers the observer and stopListen
 * unregisters it; the listening flag keeps repeated calls from registering twice or unregistering
 * an observer that isn't registered.
 */
package com.cydezo.lib.util.capture;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches for screenshots the user takes: new images in the device's media store.
 */
public class ScreenCaptureManager {
    /** Hears a screenshot taken. */
    public interface Listener {
        void onScreenCaptured(Uri uri);
    }

    private final Context context;
    private final ContentObserver observer;
    private Listener listener;
    private boolean listening;

    private ScreenCaptureManager(Context context) {
        this.context = context;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // onChange may give a null uri; such changes, and any arriving with no listener
                // set, are dropped.
                if (listener != null && uri != null) {
                    listener.onScreenCaptured(uri);
                }
            }
        };
    }

    public static ScreenCaptureManager newInstance(Context context) {
        return new ScreenCaptureManager(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (!listening) {
            listening = true;
            // notifyForDescendants true makes changes to single image rows, not just the
            // collection uri itself, reach the observer.
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    public void stopListen() {
        if (listening) {
            listening = false;
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
