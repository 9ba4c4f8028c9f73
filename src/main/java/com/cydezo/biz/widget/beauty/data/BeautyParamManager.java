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
            params.add(new ArrayList<>(Arrays.asList(new BeautyParam("磨皮", 0, 50, 50, 0, false, 0, 100), new BeautyParam("美白", 1, 30, 30, 0, false, 0, 100))));
            params.add(new ArrayList<>(Arrays.asList(new BeautyParam("瘦脸", 2, 20, 20, 0, false, 0, 100), new BeautyParam("下巴", 3, 0, 0, 0, false, -100, 100))));
        }
        return params;
    }

    /** What the beauty panel shows: the same settings. */
    public static ArrayList<ArrayList<BeautyParam>> getPanelParams() {
        return getBeautyParams();
    }
}
