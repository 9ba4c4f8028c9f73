package com.live.zego.ve_gl;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.os.Build;

/**
 * An EglBase that can stamp each frame it swaps with its presentation time (EGL 1.4 with Android's
 * extension).
 */
public class EglBase14 extends EglBase {
    EglBase14(Context shared, int[] configAttributes, boolean gles30) {
        super(shared, configAttributes, gles30);
    }

    public static boolean isEGL14Supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** Swaps the frame in, stamped with its time in nanoseconds. */
    public void swapBuffers(long timestampNs) {
        EGLExt.eglPresentationTimeANDROID(display, surface, timestampNs);
        EGL14.eglSwapBuffers(display, surface);
    }
}
