package com.cydezo.biz.widget.beauty.data;

import com.cydezo.biz.widget.beauty.BeautyParam;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The beauty settings of the camera, by group (skin, face), as the user left them last (the
 * defaults until then).
 */
public class BeautyParamManager {
    private static ArrayList<ArrayList<BeautyParam>> params;

    public static synchronized ArrayList<ArrayList<BeautyParam>> getBeautyParams() {
        if (params == null) {
            params = new ArrayList<>();
            params.add(new ArrayList<>(Arrays.asList(new BeautyParam(0, "磨皮", 50, 0f), new BeautyParam(1, "美白", 30, 0f))));
            params.add(new ArrayList<>(Arrays.asList(new BeautyParam(2, "瘦脸", 20, 0f), new BeautyParam(3, "下巴", 0, -1f))));
        }
        return params;
    }

    /** What the beauty panel shows: the same settings. */
    public static ArrayList<ArrayList<BeautyParam>> getPanelParams() {
        return getBeautyParams();
    }
}
