package com.live.stream.control;

import java.util.List;

/**
 * The anchor's picture settings that the beauty filter reads on each frame: the beauty sliders (0
 * to 1, in the order of BeautyHelper.BEAUTY_OPTION_NAMES) and the colour filter, an index into the
 * filter packages' paths (0 is none).
 */
public class GLLocalRender {
    private final float[] smBeautyParams;
    private final int filterType;
    private final List<String> filterModelPaths;

    public GLLocalRender(float[] smBeautyParams, int filterType, List<String> filterModelPaths) {
        this.smBeautyParams = smBeautyParams;
        this.filterType = filterType;
        this.filterModelPaths = filterModelPaths;
    }

    public float[] getSMBeautyParams() {
        return smBeautyParams;
    }

    public int getFilterType() {
        return filterType;
    }

    public List<String> getFilterModelPaths() {
        return filterModelPaths;
    }
}
