package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * A room's background picture (a cover or a portrait), loaded from its address; the error picture
 * shows when it can't be loaded.
 */
public class BlurImageView extends AppCompatImageView {
    private int errorHolder;

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageErrorHolder(int errorHolder) {
        this.errorHolder = errorHolder;
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(this).load(uri).error(errorHolder).into(this);
    }
}
