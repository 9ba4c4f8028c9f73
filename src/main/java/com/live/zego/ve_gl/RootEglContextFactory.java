package com.live.zego.ve_gl;

/**
 * The root EGL context the capture's contexts are made after.
 */
public class RootEglContextFactory {
    /** Whether contexts are made for OpenGL ES 3 rather than 2. */
    public static boolean isOpenGLES30 = false;
}
