// Stand-in for the Zego LiveRoom SDK's external video filter factory (a streaming SDK that can't be had): the SDK
// asks it for a filter when capture starts and hands the filter back when it stops.
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {
    protected abstract ZegoVideoFilter create();

    public abstract void destroy(ZegoVideoFilter filter);
}
