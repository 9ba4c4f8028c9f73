package com.cydezo.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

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

    /**
     * Loads the image at url as a bitmap; the callback runs on the main thread.
     */
    public static void loadImage(Context context, String url, final ImageLoadCallback<Bitmap> callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    /** With the placeholder shown until the image comes. */
    public static void loadImage(String url, int placeholder, ImageView view) {
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }

    /** With corners rounded by radius pixels. */
    public static void loadImage(String url, ImageView view, int radius) {
        Glide.with(view).load(url).transform(new RoundedCorners(Math.max(1, radius))).into(view);
    }

    /** A round avatar. */
    public static void loadAvatar(Context context, String url, int placeholder, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(view);
    }
}
