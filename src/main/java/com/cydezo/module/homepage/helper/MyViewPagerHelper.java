package com.cydezo.module.homepage.helper;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Joins a home pager and its row of tab titles.
 */
public class MyViewPagerHelper {

    /** The indicator shows the pager's page titles in style and follows its page; a tapped title shows its page. */
    public static TabAdapter bind(MagicIndicator indicator, ViewPager viewPager, int style) {
        CommonNavigator navigator = new CommonNavigator(indicator.getContext());
        TabAdapter adapter = new TabAdapter(viewPager, style);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        return adapter;
    }

    /**
     * The titles of the pager's pages: style 0 is light on the home's coloured top, style 1 dark on
     * a white one.
     */
    public static class TabAdapter extends CommonNavigatorAdapter {
        private final ViewPager viewPager;
        private int style;

        TabAdapter(ViewPager viewPager, int style) {
            this.viewPager = viewPager;
            this.style = style;
        }

        @Override
        public int getCount() {
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            SimplePagerTitleView title = new SimplePagerTitleView(context);
            title.setText(viewPager.getAdapter().getPageTitle(index));
            title.setTextSize(16);
            title.setNormalColor(style == 1 ? 0xFF757575 : 0xB3FFFFFF);
            title.setSelectedColor(style == 1 ? 0xFF212121 : 0xFFFFFFFF);
            title.setOnClickListener(v -> viewPager.setCurrentItem(index));
            return title;
        }

        public void setStyle(int style) {
            this.style = style;
            notifyDataSetChanged();
        }

        /** The pager's pages changed: the titles follow. */
        public void notifyTabsChanged() {
            notifyDataSetChanged();
        }
    }
}
