/*
 * Returns an Observable that writes the bitmap as a PNG into a screenshots folder in the app cache
 * on the io scheduler, then emits the file. Nothing is written until it is subscribed.
 */
package com.cydezo.module.live_room.util.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves a room's screenshot as a PNG in the app's cache, off the main thread.
 */
public class ScreenShotSaver {
    public static Observable<File> save(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "screenshots");
        return Observable.fromCallable(() -> {
            dir.mkdirs();
            File file = new File(dir, "room_" + System.currentTimeMillis() + ".png");
            // The stream closes even when compress throws; an IOException from opening the file
            // reaches the subscriber as onError.
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so compress ignores the quality of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        }).subscribeOn(Schedulers.io());
    }
}
