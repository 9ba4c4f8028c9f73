/*
 * Interpolates a LayoutParams' width and height linearly for property animation, changing and
 * returning the start object itself; the start dimensions are cached per start instance so that
 * each frame works from the original size.
 */
package com.cydezo.module.homepage.category;

import android.animation.TypeEvaluator;
import android.view.ViewGroup;

public class LayoutParamsEvaluator implements TypeEvaluator<ViewGroup.LayoutParams> {
    private ViewGroup.LayoutParams mStartValue;
    private int mStartWidth;
    private int mStartHeight;

    @Override
    public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
        // Without this cache the already changed startValue would feed back into every frame. For
        // example, width 100 to 200 at fraction 0.5 gives 150, computed from the cached 100.
        if (startValue != mStartValue) {
            mStartValue = startValue;
            mStartWidth = startValue.width;
            mStartHeight = startValue.height;
        }
        int startWidth = mStartWidth;
        int startHeight = mStartHeight;
        int endWidth = endValue.width;
        int endHeight = endValue.height;
        // The int cast truncates toward zero, so 100 to 105 at fraction 0.5 gives 102 rather than
        // 103.
        startValue.width = (int) (startWidth + (endWidth - startWidth) * fraction);
        startValue.height = (int) (startHeight + fraction * (endHeight - startHeight));
        return startValue;
    }
}
