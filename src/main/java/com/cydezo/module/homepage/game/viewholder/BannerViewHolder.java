/*
 * Binds a list of banners to a Banner view: each banner's thumb becomes a page image, a tap
 * reports the banner at the tapped position, and each page selection reports that banner as shown.
 * initView must run before bindData, pauseBanner and resumeBanner, since they all use the banner
 * view it finds.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.listener.BannerClickListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list's banners, turning by themselves: a tap goes to the BannerListener, each banner
 * shown to the BannerClickListener.
 */
public class BannerViewHolder extends BindViewHolder<List<BannerData>> {
    private final BannerListener listener;
    private BannerClickListener showListener;
    private Banner banner;

    public interface BannerListener {
        void onBannerClick(BannerData data);
    }

    public BannerViewHolder(View itemView, BannerListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        banner = findView(R.id.banner);
    }

    @Override
    public void bindData(List<BannerData> banners) {
        List<Object> images = new ArrayList<>();
        for (BannerData data : banners) {
            images.add(data.thumb);
        }
        banner.setAdapter(new GlideImageLoader(images));
        // The position indexes the list given to this bind, so a tap maps to the banner whose
        // image was shown.
        banner.setOnBannerListener((data, position) -> listener.onBannerClick(banners.get(position)));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                shown(banners.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Reports the first page as shown at bind time; an empty list reports nothing.
        if (!banners.isEmpty()) {
            shown(banners.get(0));
        }
        banner.isAutoLoop(true);
        banner.start();
    }

    /**
     * With no show listener set, shows are simply not reported.
     */
    private void shown(BannerData data) {
        if (showListener != null) {
            showListener.onBannerShow(data);
        }
    }

    public void setBannerClickListener(BannerClickListener listener) {
        showListener = listener;
    }

    /**
     * Stops the turning; resumeBanner starts it again.
     */
    public void pauseBanner() {
        banner.stop();
    }

    public void resumeBanner() {
        banner.start();
    }
}
