/*
 * Maps a gender code to its icon drawable from the given context's resources.
 */
package com.cydezo.module.homepage.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydezo.module.homepage.R;

/**
 * The gender icons: 2 is female, anything else male.
 */
public class GenderIconUtil {
    /**
     * For example gender 0 or 1 both yield the male icon; only 2 yields the female one.
     */
    public static Drawable getGenderIcon(Context context, int gender) {
        return ContextCompat.getDrawable(context, gender == 2 ? R.drawable.gender_female : R.drawable.gender_male);
    }
}
