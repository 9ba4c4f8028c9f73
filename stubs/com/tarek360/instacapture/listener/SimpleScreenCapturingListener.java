// Stand-in for InstaCapture's SimpleScreenCapturingListener (see Instacapture): hears a capture done.
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public abstract class SimpleScreenCapturingListener {
    public void onCaptureComplete(Bitmap bitmap) {
    }
}
