package com.cydezo.biz.widget.beauty;

import androidx.annotation.DrawableRes;

/**
 * One beauty setting of the camera's picture: its name and type (the filter's parameter), its
 * slider's progress and default, its icon, whether it is the one chosen in its group, and the
 * slider's range (a minimum below 0: the slider runs from -100 to 100).
 */
public class BeautyParam {
    public int type;
    public int progress;
    public float minValue;
    public String name;
    public int defaultValue;
    @DrawableRes
    public int icon;
    public boolean selected;
    public int maxValue;

    public BeautyParam(String name, int type, int progress, int defaultValue, @DrawableRes int icon, boolean selected, int minValue, int maxValue) {
        this.name = name;
        this.type = type;
        this.progress = progress;
        this.defaultValue = defaultValue;
        this.icon = icon;
        this.selected = selected;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
