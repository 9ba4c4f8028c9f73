package com.live.zego.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.live.zego.ve_gl.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The beauty filter's GL steps: preProcess copies a camera frame (an external OES texture) into a
 * 2D texture of the input size, turned as adjustTextureBuffer says, and reads its RGBA pixels back;
 * onDrawFrame draws a 2D texture over the current surface, fitted as calculateVertexBuffer says.
 * Needs a current GL context; init makes its programs and its frame buffer.
 */
public class STGLRender {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate;\n"
            + "}\n";
    private static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer cubeBuffer = floats(CUBE);
    private final FloatBuffer textureBuffer = floats(TEXTURE);
    private FloatBuffer cameraTextureBuffer = floats(TEXTURE);
    private FloatBuffer drawCubeBuffer = floats(CUBE);

    private int oesProgram;
    private int program;
    private int[] frameBuffers;
    private int[] frameTextures;
    private int width;
    private int height;

    /** For frames of width x height: the programs (once) and a frame buffer of that size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        if (program == 0) {
            oesProgram = program(OES_FRAGMENT_SHADER);
            program = program(FRAGMENT_SHADER);
        }
        if (frameBuffers == null) {
            frameBuffers = new int[1];
            frameTextures = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            GlUtil.initEffectTexture(width, height, frameTextures, GLES20.GL_TEXTURE_2D);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTextures[0], 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /** Turns the camera's picture by rotation (a multiple of 90 degrees) and mirrors it as asked. */
    public void adjustTextureBuffer(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float cos = Math.round(Math.cos(Math.toRadians(rotation)));
        float sin = Math.round(Math.sin(Math.toRadians(rotation)));
        float[] coordinates = new float[TEXTURE.length];
        for (int i = 0; i < TEXTURE.length; i += 2) {
            float x = TEXTURE[i] - 0.5f;
            float y = TEXTURE[i + 1] - 0.5f;
            float turnedX = x * cos - y * sin + 0.5f;
            float turnedY = x * sin + y * cos + 0.5f;
            coordinates[i] = flipHorizontal ? 1f - turnedX : turnedX;
            coordinates[i + 1] = flipVertical ? 1f - turnedY : turnedY;
        }
        cameraTextureBuffer = floats(coordinates);
    }

    /** Fits an image of the given size into the display, centred and cropped to fill it. */
    public void calculateVertexBuffer(int displayWidth, int displayHeight, int imageWidth, int imageHeight) {
        float scale = Math.max(displayWidth / (float) imageWidth, displayHeight / (float) imageHeight);
        float x = imageWidth * scale / displayWidth;
        float y = imageHeight * scale / displayHeight;
        drawCubeBuffer = floats(new float[]{-x, -y, x, -y, -x, y, x, y});
    }

    /** Copies the camera frame into the frame buffer's texture and, given a buffer, its pixels there; the texture. */
    public int preProcess(int oesTextureId, ByteBuffer rgbaOut) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glViewport(0, 0, width, height);
        draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId, cubeBuffer, cameraTextureBuffer);
        if (rgbaOut != null) {
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaOut);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameTextures[0];
    }

    public void onDrawFrame(int textureId) {
        draw(program, GLES20.GL_TEXTURE_2D, textureId, drawCubeBuffer, textureBuffer);
    }

    public void destroyFrameBuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            GLES20.glDeleteTextures(1, frameTextures, 0);
            frameBuffers = null;
            frameTextures = null;
        }
    }

    /** Frees the scaled-down copies of the frame; this renderer makes none (it tracks no faces itself). */
    public void destroyResizeFrameBuffers() {
    }

    private static void draw(int program, int target, int textureId, FloatBuffer cube, FloatBuffer texture) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        cube.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(position);
        texture.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(target, 0);
    }

    private static int program(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
