package com.live.zego.ve_gl;

import android.opengl.GLES20;

/**
 * Texture helpers for the current GL context.
 */
public class GlUtil {
    /** A new texture of the target (e.g. an external OES texture), bound, with linear filtering and clamped edges. */
    public static int generateTexture(int target) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        bind(target, id[0]);
        return id[0];
    }

    /** Fills ids with new RGBA textures of the target, each width x height and empty. */
    public static void initEffectTexture(int width, int height, int[] ids, int target) {
        GLES20.glGenTextures(ids.length, ids, 0);
        for (int id : ids) {
            bind(target, id);
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    private static void bind(int target, int id) {
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
