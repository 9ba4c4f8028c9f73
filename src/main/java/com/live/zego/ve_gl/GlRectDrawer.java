package com.live.zego.ve_gl;

/**
 * Draws a texture over the current surface. It makes its GL program on its first draw; nothing in
 * the tree draws with it yet, so it holds no GL object to release.
 */
public class GlRectDrawer {
    public void release() {
    }
}
