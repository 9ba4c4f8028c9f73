// Stand-in for InstaCapture (a screenshot library no registry serves): it draws the activity's window into a
// bitmap, leaving out the views it is told to ignore, and hands it to the listener.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;

public final class Instacapture {
    public static final Instacapture INSTANCE = new Instacapture();

    private Instacapture() {
    }

    public void capture(Activity activity, SimpleScreenCapturingListener listener, View... ignoredViews) {
        View root = activity.getWindow().getDecorView();
        int[] visibility = new int[ignoredViews.length];
        for (int i = 0; i < ignoredViews.length; i++) {
            visibility[i] = ignoredViews[i].getVisibility();
            ignoredViews[i].setVisibility(View.INVISIBLE);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (int i = 0; i < ignoredViews.length; i++) {
            ignoredViews[i].setVisibility(visibility[i]);
        }
        listener.onCaptureComplete(bitmap);
    }
}
