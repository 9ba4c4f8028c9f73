/*
 * Builds the video filter that the streaming engine asks for. create makes a surface-texture
 * filter from the context and local renderer passed to the constructor, runs its beauty setup, and
 * keeps it as the current filter; destroy drops that reference.
 */
package com.live.zego.filter;

import android.content.Context;

import com.live.stream.control.GLLocalRender;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;

public class VideoFilterFactory extends ZegoVideoFilterFactory {

    public static enum FilterType {
        FilterType_Mem,
        FilterType_SurfaceTexture,
        FilterType_HybridMem,
        FilterType_SyncTexture,
        FilterType_ASYNCI420Mem
    }

    private FilterType type = FilterType.FilterType_SurfaceTexture;
    private GLLocalRender mGlLocalRender;
    private VideoFilterSurfaceTextureYY mFilter = null;
    private Context mContext;

    public VideoFilterFactory(FilterType type, GLLocalRender glLocalRender, Context context) {
        this.type = type;
        mGlLocalRender = glLocalRender;
        mContext = context;
    }

    @Override
    protected ZegoVideoFilter create() {

        mFilter = new VideoFilterSurfaceTextureYY(
                mContext,
                mGlLocalRender
        );
        mFilter.initBeauty();
        return mFilter;
    }

    @Override
    public void destroy(ZegoVideoFilter filter) {
        // Only the factory's stored reference is cleared here; nothing is called on the filter
        // that is passed in.
        mFilter = null;
    }
}
