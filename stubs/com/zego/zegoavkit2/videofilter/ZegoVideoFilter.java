// Stand-in for the Zego LiveRoom SDK's external video filter (a streaming SDK that can't be had): what the SDK calls
// on a filter, and the Client through which the filter hands its frames back to the SDK.
package com.zego.zegoavkit2.videofilter;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public abstract class ZegoVideoFilter {
    /** The SDK's side: it takes the filter's frames at a size, through its SurfaceTexture. */
    public interface Client {
        /** Readies the SDK's buffer for frames of this size; negative when it can't. */
        int dequeueInputBuffer(int width, int height, int stride);

        SurfaceTexture getSurfaceTexture();

        void destroy();
    }

    /** The kind of buffer the filter takes its frames in (8: a SurfaceTexture). */
    protected abstract int supportBufferType();

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int dequeueInputBuffer(int width, int height, int stride);

    protected abstract ByteBuffer getInputBuffer(int index);

    protected abstract void queueInputBuffer(int index, int width, int height, int stride, long timestamp100n);

    protected abstract SurfaceTexture getSurfaceTexture();

    protected abstract void onProcessCallback(int index, int width, int height, long timestamp100n);
}
