package com.live.utils;

/**
 * The beauty options as the beauty effects name their parameters, in the order of the anchor's
 * beauty sliders: skin smoothing and whitening (the basic beauty package), then the face shaping
 * (the face model package).
 */
public class BeautyHelper {
    public static final String[] BEAUTY_OPTION_NAMES = {
            "Smoothing", "Whitening",
            "ThinFace", "SmallFace", "SquashedFace", "ForeheadHeight", "ForeheadWidth",
            "BigEye", "EyeDistance", "EyeAngle",
            "ThinNose", "LongNose", "ThinNoseBridge",
            "SmallMouth", "MouthPosition", "Chin"
    };

    /** The basic beauty package's filter that holds a basic option: one filter per option, in option order. */
    public static int getFilterIndex(int option) {
        return option;
    }
}
