/*
 * Shows recommended anchors in a vertically scrolling pager and builds a new adapter on each bind
 * with the click listener given at construction. With more than one anchor the pager loops
 * endlessly and auto-scrolls every 5000 ms. With exactly one anchor, that anchor is reported to
 * the optional AnchorListener at bind time. Each page selection also reports the anchor of the
 * pager's current item.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.AnchorListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class VerBannerViewHolder extends BindViewHolder<List<RecommendAnchorBean>> {

    private PagerAdapter adapter;
    private UltraViewPager pager;
    private AnchorListener anchorListener;
    private UltraVerPagerAdapter.PagerClickListener pagerClickListener;

    public VerBannerViewHolder(View itemView, UltraVerPagerAdapter.PagerClickListener pagerClickListener) {
        super(itemView);
        this.pagerClickListener = pagerClickListener;
    }

    @Override
    public void initView() {
        pager = findView(R.id.ultra_viewpager_ver);
        pager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
    }

    @Override
    public void bindData(List<RecommendAnchorBean> anchors) {
        adapter = new UltraVerPagerAdapter(itemView.getContext(), false, anchors, pagerClickListener);
        pager.setAdapter(adapter);
        // With an empty list the pager gets an empty adapter, loop and auto-scroll stay off, and
        // no anchor is reported.
        if (anchors.size() > 1) {
            pager.setInfiniteLoop(true);
            pager.setAutoScroll(5000);
        } else if (anchors.size() == 1) {
            if (anchorListener != null) {
                anchorListener.onAnchorShow(anchors.get(0));
            }
        }

        // The listener is replaced on every bind, and its callback holds this bind's anchors, so
        // lookups always use the newest list.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (anchorListener != null) {
                    // The index is taken from the pager's current item, not from the position
                    // argument of the callback.
                    anchorListener.onAnchorShow(anchors.get(pager.getCurrentItem()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setAnchorListener(AnchorListener anchorListener) {
        this.anchorListener = anchorListener;
    }
}
