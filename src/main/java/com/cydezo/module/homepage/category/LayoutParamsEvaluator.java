package com.cydezo.module.homepage.category;

import android.animation.TypeEvaluator;
import android.view.ViewGroup;

public class LayoutParamsEvaluator implements TypeEvaluator<ViewGroup.LayoutParams> {
    @Override
    public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
        int startWidth = startValue.width;
        int startHeight = startValue.height;
        int endWidth = endValue.width;
        int endHeight = endValue.height;
        startValue.width = (int) (startWidth + (endWidth - startWidth) * fraction);
        startValue.height = (int) (startHeight + fraction * (endHeight - startHeight));
        return startValue;
    }
}
