package com.cydezo.biz.widget.beauty;

/**
 * One beauty setting of the camera's picture: its type (the filter's parameter), its slider's
 * progress and the least value it stands for (below 0: the slider runs from -100 to 100).
 */
public class BeautyParam {
    public int type;
    public int progress;
    public float minValue;
    public String name;

    public BeautyParam(int type, String name, int progress, float minValue) {
        this.type = type;
        this.name = name;
        this.progress = progress;
        this.minValue = minValue;
    }
}
