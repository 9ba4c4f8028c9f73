/*
 * A pager for the recommended anchors that adds nothing to UltraViewPager beyond its
 * layout-inflation constructor.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.ultraviewpager.UltraViewPager;

/** The recommended anchors' pager. */
public class VerInfoBanner extends UltraViewPager {
    public VerInfoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
