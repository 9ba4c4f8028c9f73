package com.live.stream;

/**
 * How a published stream is doing: its streaming events (1: streaming started), its preview's
 * frame rate and the moments worth reporting.
 */
public interface PerFormanceListener {
    void notifyStreamingEvent(int event);

    void CurrentPreviewFps(float fps);

    void notifyDotEvent();
}
