package com.cydezo.module.homepage.recreation;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * A banner's pages: each image (an address) loaded by Glide into its page; displayImage may be
 * overridden to load it otherwise.
 */
public class GlideImageLoader extends BannerImageAdapter<Object> {

    public GlideImageLoader(List<Object> images) {
        super(images);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
        displayImage(holder.imageView.getContext(), data, holder.imageView);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
