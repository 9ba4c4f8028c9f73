/*
 * Hosts the discovery screen: a ViewPager of web pages with a tab indicator, led by an optional
 * game-center page whose presence comes from a preference. initView builds the fixed leading pages
 * and the adapter. refreshTabs runs on every resume and on a tab-refresh event; it drops every
 * page after the leading ones and rebuilds the rest from the tabs cached by FindTabManager,
 * keeping fragments and adapter tabs at the same indexes. The visible, pausedWhileVisible and
 * currentPage fields drive view and leave analytics across hide, pause and resume, while EventBus
 * events refresh the tabs and set the bottom padding.
 */
package com.cydezo.module.homepage.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.core.event.TabsRefreshEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.UrlConfig;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.callback.TabSelectListener;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.find.adapter.FindFragmentAdapter;
import com.cydezo.module.homepage.fragment.CurrentFragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BackPressHandler;

public class FindFragment extends BaseCleanFragment implements CurrentFragmentProvider, BackPressHandler, TabSelectListener {

    private MagicIndicator tabIndicator;//tab
    private ViewPager viewPager;//页面内容
    /**
     * Pages in adapter order; the same list object is handed to FindFragmentAdapter, so adding or
     * removing here changes what the adapter serves once it is notified.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FindFragmentAdapter pagerAdapter;
    /**
     * Once true, refreshTabs no longer jumps to the server-marked default tab; set by any scroll
     * state change, by a tab-refresh event and whenever refreshTabs removes old pages.
     */
    private boolean userSwiped = false;//记录用户是否左右滑动过
    /**
     * Number of fixed pages kept at the front (0 or 1, the game center); server tabs start at this
     * index.
     */
    private int headerCount;//头部显示数量

    //标签打点
    private int currentPage = 0;
    /**
     * Starts false, so the first time the fragment is shown onHiddenChanged reports a view.
     */
    private boolean visible = false;
    /**
     * Set when paused while visible so onResume reports the view again.
     */
    private boolean pausedWhileVisible = false;
    private boolean gameCenterVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_find;
    }

    @Override
    public Fragment getCurrentFragment() {
        return pagerAdapter != null ? pagerAdapter.getCurrentFragment() : null;
    }

    @Override
    protected void initView() {
        tabIndicator = (MagicIndicator) findView(R.id.find_tab);
        viewPager = (ViewPager) findView(R.id.find_viewpager);

        // Leave room at the bottom while the floating window shows; onEvent(BusEvent) later
        // toggles the same padding.
        if (FloatWindowManager.getInstance().isShowing()) {
            viewPager.setPadding(0, 0, 0, DensityUtil.dp2px(56.0F));
        }

        userSwiped = false;
        headerCount = 0;
        // A missing preference counts as shown; FindFragmentAdapter reads the same key with the
        // same default, so its first tab lines up with this page.
        gameCenterVisible = "1".equals(PreferenceHelper.getDefault().getString("GAME_CENTER_VISIBLE", "1"));
        if (gameCenterVisible) {//游戏中心设置-是否显示游戏中心tab
            Fragment fragmentH5 = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5")
                    .withBoolean("h5_fragment_needheader", false)
                    .withString("web", UrlConfig.H5.GAME_CENTER)
                    .navigation();
            headerCount++;//+1
            fragments.add(fragmentH5);
        }

        //初始化Adapter
        pagerAdapter = new FindFragmentAdapter(getChildFragmentManager(), fragments);

        // Keeps up to 100 pages on each side alive, so web pages are not torn down when swiping
        // away.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(pagerAdapter);
        //tab与viewpager建立 关系
        MyViewPagerHelper.bind(tabIndicator, viewPager, 1);

        //页面切换 监听设置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //用在划动的时候 打点上报
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2625, (LogEventModel cameraModel) -> {
                    // currentPage still holds the previously selected index here, since it is
                    // updated only after this call; the title falls back to a fixed label when the
                    // adapter has no tab there.
                    cameraModel.url = ("Android::live.example/discover=" + ((pagerAdapter != null && pagerAdapter.getTab(currentPage) != null) ? pagerAdapter.getTab(currentPage).title : "游戏") + "&lvl2=");
                    cameraModel.category = "page";
                    cameraModel.action = "spaview";
                    return cameraModel;
                });
                currentPage = position;
                //选中头部Fragment时
                if (position == 0) {
                    // Page 0 is the game center only when it is shown; selecting it forwards the
                    // selection to that page.
                    if (gameCenterVisible) {
                        onTabSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state change counts, including ones caused by setCurrentItem, and blocks
                // later auto-selection.
                userSwiped = true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child page gets the result, not only the current one.
        final List<Fragment> fragmentsLocal = getChildFragmentManager().getFragments();
        for (final Fragment f : fragmentsLocal) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Delegates only when the current page handles back itself; false lets the caller handle
        // it.
        if (getCurrentFragment() == null) {
            return false;
        } else if (getCurrentFragment() instanceof BackPressHandler) {
            return ((BackPressHandler) getCurrentFragment()).onBackPressed();
        } else {
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered with each new view so the two onEvent handlers receive events; unregistered
        // when the view or the fragment is destroyed.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新发现页标签的事件，重新请求标签数据并刷新tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabsRefreshEvent event) {
        // The response is delivered later through the main-thread scheduler, so the refresh below
        // uses the tabs already cached; userSwiped is set first so the rebuild keeps the current
        // page instead of jumping to the default tab.
        FindTabManager.getInstance().requestTabs();
        userSwiped = true;
        refreshTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only transitions report: hiding while visible sends a leave, showing while not visible
        // sends a view plus the tab-level event for the current page.
        if (hidden && visible) {
            visible = false;
            if (isAdded()) {
                reportPageLeave("");
            }
        } else if (!hidden && !visible) {
            visible = true;
            if (isAdded()) {
                reportPageView("");
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2625, (LogEventModel cameraModel) -> {
                    cameraModel.url = ("Android::live.example/discover=" + ((pagerAdapter != null && pagerAdapter.getTab(currentPage) != null) ? pagerAdapter.getTab(currentPage).title : "游戏") + "&lvl2=");
                    cameraModel.category = "page";
                    cameraModel.action = "spaview";
                    return cameraModel;
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports a leave and remembers it, so onResume can report the view again.
        if (visible) {
            pausedWhileVisible = true;
            if (isAdded()) {
                reportPageLeave("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新tab的标签
        refreshTabs();
        // Tabs are rebuilt on every resume; the view is re-reported only if the last pause
        // happened while visible.
        if (pausedWhileVisible && visible) {
            if (isAdded()) {
                reportPageView("");
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2625, (LogEventModel cameraModel) -> {
                    cameraModel.url = ("Android::live.example/discover=" + ((pagerAdapter != null && pagerAdapter.getTab(currentPage) != null) ? pagerAdapter.getTab(currentPage).title : "游戏") + "&lvl2=");
                    cameraModel.category = "page";
                    cameraModel.action = "spaview";
                    return cameraModel;
                });
            }
        }
    }

    //打点显示页面
    public void reportPageView(String arg) {
        //打点统计
        AnalyticsManager.getInstance().trackEventByIdWithCallback(2625, FindPageViewReporter.INSTANCE);
    }

    //刷新发现页的标签
    public void refreshTabs() {
        // Before initView the adapter is null and nothing is rebuilt.
        if (pagerAdapter == null) return;
        if (fragments == null) return;
        //fragment的数量 大于头部header 数量
        if (fragments.size() > headerCount) {//去除多余Fragment
            // Removes from the end down to index headerCount so fragments and adapter tabs stay
            // aligned; e.g. headerCount 1 with 4 pages removes indexes 3, 2, 1 and keeps the game
            // center.
            for (int i = fragments.size() - 1; i > headerCount - 1; i--) {
                fragments.remove(i);
                pagerAdapter.removeTab(i);
            }
            // A rebuild over existing tabs counts as a swipe, so only the first fill can
            // auto-select the default tab.
            userSwiped = true;
        }

        // With no cached tabs only the leading pages remain.
        if (FindTabManager.getInstance().getTabs().size() != 0) {
            //获取tab的集合
            List<TabBean> tabs = FindTabManager.getInstance().getTabs();
            int defaultPageIndex = -1;
            //for循环 tab的数量 创建fragment标签
            for (int i = 0; i < tabs.size(); i++) {
                TabBean tab = tabs.get(i);
                // Each tab becomes a web page for its link, built without its own header.
                Fragment fragmentFindTab = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5")
                        .withBoolean("h5_fragment_needheader", false)
                        .withString("title", tab.title.isEmpty() ? "" : tab.title)
                        .withString("web", tab.link.isEmpty() ? "" : tab.link).navigation();

                fragments.add(fragmentFindTab);
                pagerAdapter.addTab(tabs.get(i));

                // When several tabs are marked default, the last one wins.
                if (!tabs.get(i).defaultX.isEmpty()
                        && "1".equals(tabs.get(i).defaultX)) {
                    defaultPageIndex = i;
                }
            }

            pagerAdapter.notifyDataSetChanged();

            //用户通过左右滑动改变过tab 或者用户不是第一次切换到发现页，就不需要执行这一步的自动展示tab的操作
            if (viewPager != null && !userSwiped && viewPager.getCurrentItem() == 0) {
                // Auto-selects only on a first fill, still on page 0 with no swipe; the tab index
                // is offset by the leading pages, e.g. default tab 2 with the game center shown
                // selects page 3.
                if (defaultPageIndex != -1) {//显示默认选中的标签
                    viewPager.setCurrentItem(defaultPageIndex + headerCount);
                }
            }
        }

        //重置所有的 标签
        CommonNavigator commonNavigator = (CommonNavigator) tabIndicator.getNavigator();
        // Reaches the tab adapter through the indicator's navigator to redraw titles in style 1
        // after the tab list changed.
        MyViewPagerHelper.TabAdapter tabAdapter = (MyViewPagerHelper.TabAdapter) commonNavigator.getAdapter();
        tabAdapter.setStyle(1);
        tabAdapter.notifyTabsChanged();
    }

    //转发给当前的碎片
    @Override
    public void onTabSelected() {
        // Also invoked when page 0 is selected; passes the selection on only if the current page
        // implements TabSelectListener.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof TabSelectListener) {
            ((TabSelectListener) currentFragment).onTabSelected();
        }
    }

    /**
     * 底部栏显示或隐藏时，调整viewPager的底部间距
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        // Same 56dp inset as initView when shown, none when hidden.
        viewPager.setPadding(0, 0, 0, event.isShowing() ? DensityUtil.dp2px(56.0F) : 0);
    }

    public void reportPageLeave(String arg) {
        //页面打点 退出页面
        AnalyticsManager.getInstance().trackEventByIdWithCallback(2625, FindLeaveReporter.INSTANCE);

    }
}
