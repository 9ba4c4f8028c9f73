/*
 * Binds a vertically scrolling pager of RecommendAnchorBean pages and reports each anchor shown to
 * pageListener, if one is set. Every bind installs a new adapter and page listener on the row's
 * pager. With two or more items the pager loops and auto-scrolls. With one item, that anchor is
 * reported straight away, since no page change will ever follow.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.AnchorListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.widget.VerInfoBanner;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class VerticalBannerBinder extends BaseItemBinder<BaseViewHolder, BaseTypeItem> {
    private Context context;
    private VerInfoBanner banner;
    private UltraVerPagerAdapter.PagerClickListener adapterListener;
    private AnchorListener pageListener;

    public VerticalBannerBinder(Context context, UltraVerPagerAdapter.PagerClickListener adapterListener) {
        this.context = context;
        this.adapterListener = adapterListener;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        List<RecommendAnchorBean> list = (List<RecommendAnchorBean>) item.data;
        banner = holder.getView(R.id.ultra_viewpager_ver);
        // The final local copy is captured by the listener, so it keeps pointing at this bind's
        // pager even after a later bind reassigns the banner field.
        final VerInfoBanner boundBanner = banner;
        banner.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        UltraVerPagerAdapter adapter = new UltraVerPagerAdapter(context, false, list, adapterListener);
        banner.setAdapter(adapter);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    // The index comes from the captured pager's current item rather than the
                    // position argument.
                    pageListener.onAnchorShow(list.get(boundBanner.getCurrentItem()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With more than one item the pager loops and moves every 5000 ms. An empty list reports
        // nothing and neither loops nor auto-scrolls.
        if (list.size() > 1) {
            banner.setInfiniteLoop(true);
            banner.setAutoScroll(5000);
        } else if (list.size() == 1) {
            if (pageListener != null){
                pageListener.onAnchorShow(list.get(0));
            }
        }
    }

    public void setPageListener(AnchorListener pageListener) {
        this.pageListener = pageListener;
    }
}
