/*
 * Page-change listener that IndexFragment attaches to its pager; only onPageSelected does work. It
 * reads the fragment's package-private fields to restyle the tab indicator, top bar, top line and
 * status bar for the new page, notifies the optional PageSelectionListener and posts a
 * HomepageMessageEvent. It then logs the selected tab twice, through IndexFragment.trackTabEvent
 * for the shared-message key and through event 2622 with a TabLogAction. The position is stored in
 * currentPage last, which IndexFragment reads to re-log the tab when the page reappears.
 */
package com.cydezo.module.homepage.index.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.HomepageMessageEvent;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.util.StatusBarUtil;
import com.dravavik.live.tv.model.NearbyLocation;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

class PageChangeListener implements ViewPager.OnPageChangeListener{

    /**
     * Host fragment whose package-private views and fields this listener reads and writes.
     */
    final IndexFragment indexFragment;
    PageChangeListener(IndexFragment fragment){
        indexFragment = fragment;
    }

    /**
     * Builds the tab url from the title, or 推荐 for a null tab, e.g. title 关注 ends it with
     * #lvl1=关注&lvl2=, and marks the event as a page spaview.
     */
    static LogEventModel logSelectedTab(TabBean tab, LogEventModel model) {
        model.url = "Android::live.example#lvl1=" + (tab != null ? tab.title : "推荐") + "&lvl2=";
        model.c = "page";
        model.a = "spaview";
        return model;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Assumes the navigator is a CommonNavigator holding a MyViewPagerHelper.TabAdapter; any
        // other type throws ClassCastException here.
        CommonNavigator commonNavigator = (CommonNavigator) indexFragment.tabIndicator.getNavigator();
        MyViewPagerHelper.TabAdapter adapter = (MyViewPagerHelper.TabAdapter) commonNavigator.getAdapter();

        // The optional listener hears of the position before any restyling or logging.
        if (indexFragment.pageSelectionListener != null)
            indexFragment.pageSelectionListener.onPageSelected(position);

        //给附近页面发个消息
        if (position == 1 && indexFragment.nearbyFragment != null)
            EventBus.getDefault().post(new NearbyLocation());

        // All-live branch: the indicator takes the all-live page's top style, that page's search
        // box is recoloured to match, and the posted event carries pendingTabIndex.
        if (-1 == position) {
            //全部直播
            View searchLayout = indexFragment.allLiveFragment.findView(R.id.ll_search);
            View frameLayout = indexFragment.allLiveFragment.findView(R.id.fl_search_parent);
            EventBus.getDefault().post(new HomepageMessageEvent(indexFragment.pendingTabIndex, false));
            adapter.setStyle(indexFragment.allLiveFragment.getTopStyle());

            // Style 1 gets a white bar, gray search box and dark status bar icons; any other style
            // makes the status bar translucent and uses the white search drawables.
            if (1 == indexFragment.allLiveFragment.getTopStyle()) {
                indexFragment.topBar.setBackgroundColor(0xffffffff);
                StatusBarUtil.setDarkMode(indexFragment.getActivity(), true);
                // Recolouring is skipped when either search view is null.
                if (frameLayout != null && searchLayout != null) {
                    ImageView iv = searchLayout.findViewById(R.id.iv_search);
                    TextView tv = searchLayout.findViewById(R.id.tv_search);
                    searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                    iv.setImageResource(R.drawable.module_homepage_ic_home_search);
                    tv.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
                    frameLayout.setBackgroundColor(0xffffffff);
                }
            } else {
                // Both status bar calls need an activity, so they are skipped when detached.
                if (indexFragment.getActivity() != null) {
                    StatusBarUtil.setTranslucent(indexFragment.getActivity());
                    StatusBarUtil.setDarkMode(indexFragment.getActivity(), true);
                }
                indexFragment.topBar.setBackgroundColor(0xffffffff);
                if (frameLayout != null && searchLayout != null) {
                    ImageView iv = searchLayout.findViewById(R.id.iv_search);
                    TextView tv = searchLayout.findViewById(R.id.tv_search);
                    searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                    iv.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                    tv.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                    frameLayout.setBackgroundColor(0xffffffff);
                }
            }
        } else {
            //非全部直播
            adapter.setStyle(indexFragment.followFragment.getTopStyle());
            // Other pages: follow page's top style, an event with index 0, the shared status bar
            // styling and the home top background on the bar.
            EventBus.getDefault().post(new HomepageMessageEvent(0, false));
            if (indexFragment.getActivity() != null) {
                indexFragment.updateStatusBar();
            }
            // Page 0 uses the left top-line drawable, every other page the right one.
            if (position == 0) {
                indexFragment.topLine.setBackgroundResource(R.drawable.module_homepage_top_line_l);
            } else {
                indexFragment.topLine.setBackgroundResource(R.drawable.module_homepage_top_line_r);
            }
            indexFragment.topBar.setBackgroundResource(R.drawable.background_home_top);
        }

        TabBean ts = null;
        // A missing adapter or tab leaves the tab null, which trackTabEvent ignores and
        // logSelectedTab reports as 推荐.
        if (indexFragment.tabAdapter!=null && indexFragment.tabAdapter.getTab(position)!=null) {
            ts = indexFragment.tabAdapter.getTab(position);
        }

        // Goes through dispatchTabEvent because trackTabEvent is private to IndexFragment.
        IndexFragment.dispatchTabEvent(indexFragment, ts);
        AnalyticsManager.getInstance().trackEventByIdWithCallback(2622, new TabLogAction(ts));
        // Updated last, so currentPage still holds the previous page while the calls above run.
        indexFragment.currentPage = position;
    }

}
