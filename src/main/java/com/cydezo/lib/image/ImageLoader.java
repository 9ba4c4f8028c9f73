package com.cydezo.lib.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {
    /** Loads uri into view, showing placeholder until then and when it can't be had; circle crops it round. */
    public static void load(String uri, @DrawableRes int placeholder, ImageView view, boolean circle) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
        Glide.with(view).load(uri).apply(circle ? options.circleCrop() : options).into(view);
    }

    /** Glide's requests in context, for loads that go to no view (a preload). */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
