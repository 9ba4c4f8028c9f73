/*
 * Hosts the home screen's tabbed pager: a fixed all-live page and a follow page first,
 * config-driven pages from AppConfigManager appended after them, and friend and nearby pages
 * inserted at index 1 when their flags are on. The fragments list and the IndexFragmentAdapter
 * tabs are changed in pairs so their indices match; initView creates the pages, initTabFragments
 * binds the pager, and loadTabs then adds the optional tabs and runs again on every
 * HomeRefreshEvent. PageChangeListener reads the package-private views and fields to restyle the
 * top bar and log each selected tab, and records currentPage. Hidden-state changes, onPause and
 * onResume drive page-view, page-exit and tab analytics, while EventBus handlers, registered in
 * onCreate and dropped in onDestroy, adjust padding, switch tabs and react to refresh messages.
 */
package com.cydezo.module.homepage.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.core.event.HomeRefreshEvent;
import com.cydezo.biz.core.event.TitleChangeEvent;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.FriendTabSwitchEvent;
import com.cydezo.module.homepage.event.HomepageMessageEvent;
import com.cydezo.module.homepage.event.HomepageStateEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.SharedMessageEvent;
import com.cydezo.module.homepage.event.TabSwitchEvent;
import com.cydezo.module.homepage.fragment.AllLiveFragment;
import com.cydezo.module.homepage.fragment.TabFragmentHost;
import com.cydezo.module.homepage.game.ListFragment;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.IndexFragmentAdapter;
import com.cydezo.module.homepage.util.StatusBarUtil;
import com.cydezo.module.homepage.util.UrlBuilder;
import com.dravavik.live.tv.model.bean.AppHomepageTabBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import la.shanggou.live.cache.UserManager;
import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

/**
 * 首页：推荐 + 关注 + H5扩展标签
 */

public class IndexFragment extends BaseCleanFragment implements TabFragmentHost, View.OnClickListener, AllLiveFragment.LiveTabListener {

    /**
     * Optional hook that PageChangeListener calls with every selected position, before it restyles
     * the bar; set through setPageSelectionListener.
     */
    public interface PageSelectionListener {
        void onPageSelected(int position);
    }

    private IndexViewModel viewModel;
    /**
     * This and the other package-private views and pages are read directly by PageChangeListener,
     * a separate class.
     */
    MagicIndicator tabIndicator;
    private ViewPager viewPager;
    private ImageView searchButton;
    private ImageView historyButton;
    private ImageView rankButton;
    LinearLayout topBar;
    ImageView topLine;
    View statusBarView;

    /**
     * Changed together with fragments: each add, insert and remove in this class touches both at
     * the same position.
     */
    IndexFragmentAdapter tabAdapter;
    IndexFollowFragment followFragment;
    /**
     * Game list page reused whenever a config tab's link equals GAME_TAB, so the same instance
     * returns across refreshes.
     */
    private ListFragment recommendFragment;
    Fragment nearbyFragment;
    AllLiveFragment allLiveFragment;
    /**
     * Created in loadTabs when null and then reused, which lets insertTab's contains check find it
     * on later refreshes.
     */
    private Fragment friendFragment;
    private Fragment extraFragment;

    private MyViewPagerHelper.TabAdapter pagerTabAdapter;

    private final int tabLimit = 2;
    /**
     * Starts as [allLive, follow]; config pages are appended, and friend and nearby pages are
     * inserted at index 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /** The pages of the config tabs that loadTabs added last. */
    private final List<Fragment> h5Fragments = new ArrayList<>();
    /**
     * Latest index from a changed HomepageMessageEvent; PageChangeListener posts it back in its
     * all-live branch.
     */
    int pendingTabIndex;
    private boolean shouldRefresh;
    /**
     * Written last by PageChangeListener.onPageSelected; read when the page comes back into view
     * to log the tab shown.
     */
    int currentPage = 0;
    PageSelectionListener pageSelectionListener;

    /**
     * True from onCreate until the first onResume, which resets the pager to page 0; while true,
     * onHiddenChanged skips tab logging.
     */
    private boolean firstResume = true;

    /**
     * Tracks the last hidden state seen, so page view and exit are logged once per transition
     * rather than per callback.
     */
    private boolean visibleToUser = false;
    /**
     * Set by a pause while visible; onResume re-logs only when this and visibleToUser are both
     * true.
     */
    private boolean pausedWhileVisible = false;

    //当前标签标题
    String lastTabTitle = "";

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_index;
    }

    /**
     * Order matters: fragments must hold the two fixed pages before setupViewPager builds the
     * adapter, and loadTabs needs tabAdapter and pagerTabAdapter to exist.
     */
    private void initTabFragments() {
        fragments.add(allLiveFragment);
        fragments.add(followFragment);

        setupViewPager();

        loadTabs();
    }

    /**
     * Also runs on every HomeRefreshEvent, where the config tabs of the run before give way to the
     * new ones; the config tabs are added to fragments and tabAdapter together so their indices
     * stay aligned.
     */
    private void loadTabs() {
        // Drop the previous run's config pages from both lists before adding the new set, so a
        // refresh replaces them rather than stacking them.
        for (Fragment h5Fragment : h5Fragments) {
            removeTab(h5Fragment);
        }
        h5Fragments.clear();
        // Only a non-empty config list adds tabs and refreshes here; with none, the insertTab
        // calls below still refresh the pager after the removals.
        if (AppConfigManager.getInstance().homepageTabs != null && AppConfigManager.getInstance().homepageTabs.size() > 0) {
            for (AppHomepageTabBean tab : AppConfigManager.getInstance().homepageTabs) {
                // The game tab (its key as link) is the game list; the others are H5 pages.
                Fragment fragment = HomePageConstants.GAME_TAB.equals(tab.link) ? recommendFragment : (Fragment) ARouter.getInstance()
                        .build("/homepage/to/home/h5")
                        .withBoolean("h5_fragment_needheader", false)
                        .withString("title", tab.title)
                        .withString("web", tab.link)
                        .navigation();
                // Page and tab are appended in the same order, so config tab k lands at the same
                // index in fragments and tabAdapter.
                fragments.add(fragment);
                h5Fragments.add(fragment);
                tabAdapter.addTab(new TabBean(tab.title, 1006));
            }
            // One refresh of pager and indicator after the whole batch, then the follow page's top
            // style is reapplied.
            tabAdapter.notifyDataSetChanged();
            pagerTabAdapter.notifyTabsChanged();
            pagerTabAdapter.setStyle(followFragment.getTopStyle());
        }

        // 交友
        if (friendFragment == null) {
            friendFragment = (Fragment) ARouter.getInstance()
                    .build("/friend/friendHomeFragment/page")
                    .navigation();
        }
        // Inserted at 1 before nearby, also at 1, so with both enabled and absent [allLive,
        // follow, …] becomes [allLive, friend, follow, …] and then [allLive, nearby, friend,
        // follow, …].
        insertTab(friendFragment, AppConfigManager.getInstance().makeFriendsEnabled, new TabBean("约呗", 1011), 1);
        // 附近人
        if (nearbyFragment == null) {
            // Usually already set by initView; rebuilt here only when null.
            nearbyFragment = (Fragment) ARouter.getInstance()
                    .build("/friend/nearbyfragment")
                    .navigation();
        }
        insertTab(nearbyFragment, AppConfigManager.getInstance().nearbyPeopleEnabled, new TabBean("附近人", 1002), 1);
    }

    /**
     * When enabled, inserts only if location is below the current size and the fragment is not in
     * the pager yet, and never appends. When
     * disabled, removes the fragment if present. The adapter, indicator and style are refreshed in
     * every case after the null check.
     */
    private void insertTab(Fragment fragment, boolean enable, TabBean tab, int location) {
        // Returns early before setupViewPager has run, when there is no adapter yet to update.
        if (fragments == null || tabAdapter == null) {
            return;
        }
        if (enable) {
            // 显示
            if (location < fragments.size() && !fragments.contains(fragment)) {
                // The contains check keeps a HomeRefreshEvent from adding the same page twice;
                // location 1 passes once the two fixed pages exist.
                fragments.add(location, fragment);
                tabAdapter.insertTab(location, tab);
            }
        } else {
            // 移除该项
            removeTab(fragment);
        }
        tabAdapter.notifyDataSetChanged();
        pagerTabAdapter.notifyTabsChanged();
        pagerTabAdapter.setStyle(followFragment.getTopStyle());
    }

    /**
     * Removes the tab at the page's current index before the page itself, so both lists lose the
     * same slot; a page not in the pager is ignored.
     */
    public void removeTab(Fragment item) {
        int position = fragments.indexOf(item);
        if (position != -1) {
            tabAdapter.removeTab(position);
            fragments.remove(item);
        }
    }

    private void setupViewPager() {
        tabAdapter = new IndexFragmentAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(tabAdapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // on swipes.
        viewPager.setOffscreenPageLimit(4);

        pagerTabAdapter = MyViewPagerHelper.bind(tabIndicator, viewPager, 0);
        allLiveFragment.setTopStyle(0);

        viewPager.setPageTransformer(false, (page, position) -> {
            // Fades by distance: alpha = ||position| - 1|, so position 0 gives 1, ±0.5 gives 0.5
            // and ±1 gives 0.
            page.setAlpha(Math.abs(Math.abs(position) - 1.0F));
        });

        // The listener reaches back into this fragment's package-private fields to restyle the bar
        // and log tabs.
        viewPager.addOnPageChangeListener(new PageChangeListener(IndexFragment.this));
        viewPager.setCurrentItem(0, false);

        updateStatusBar();
        pagerTabAdapter.setStyle(followFragment.getTopStyle());
    }

    /**
     * Turns dark status bar mode off, then paints the window's status bar background view with the
     * home top drawable.
     */
    public void updateStatusBar() {
        if (getActivity() != null) {
            StatusBarUtil.setDarkMode(getActivity(), false);
        }

        if (statusBarView == null) {
            // Looks up the framework's own statusBarBackground id by name; the view is cached once
            // found, and the lookup repeats while it is still null.
            int barId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getActivity().getWindow().findViewById(barId);
        }

        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.background_home_top);
        }
    }

    @Override
    protected void initView() {
        tabIndicator = rootView.findViewById(R.id.tb_home);
        viewPager = rootView.findViewById(R.id.vp_home);
        searchButton = rootView.findViewById(R.id.iv_search);
        historyButton = rootView.findViewById(R.id.iv_history);
        rankButton = rootView.findViewById(R.id.iv_rank);
        topBar = rootView.findViewById(R.id.ll_top_bar);
        topLine = rootView.findViewById(R.id.iv_top_line);

        historyButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        followFragment = new IndexFollowFragment();
        // Tagged with GAME_TAB, the key loadTabs matches against each config link.
        recommendFragment = ListFragment.newInstance().setTabId(HomePageConstants.GAME_TAB);
        nearbyFragment = (Fragment) ARouter.getInstance()
                .build("/friend/nearbyfragment")
                .navigation();
        allLiveFragment = AllLiveFragment.newInstance(true, "推荐");
        followFragment = IndexFollowFragment.newInstance("关注");
        allLiveFragment.setLiveTabListener(this);
        // Builds pager and tabs only after every page object exists.
        initTabFragments();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_history) {
            //浏览记录
            AnalyticsManager.getInstance().trackEventById(827);
            ARouter.getInstance().build("/viewhistory/history").navigation();
        } else if (v.getId() == R.id.iv_rank) {
            //排行榜
            AnalyticsManager.getInstance().trackEventById(2146);
            Map<String, Object> params = new HashMap<>();
            params.put("sid", UserManager.getToken());
            params.put("category1", "game");
            params.put("category2", "pastshow");
            params.put("type", 1);
            params.put("defaultColumn", 1);
            params.put("url", HomePageConstants.UrlConstants.MONTHLY_RANK_URL);
            ParamsUtil.toJson(params);
            // The web page gets a URL built by UrlBuilder from the rank URL and the user's token,
            // opened without tool bar or sharing.
            String url = UrlBuilder.build(HomePageConstants.UrlConstants.MONTHLY_RANK_URL, UserManager.getToken());
            ARouter.getInstance().build("/h5/common/webview")
                    .withBoolean("show_tool_bar", false)
                    .withBoolean("rank_h5_top_type", true)
                    .withString("web", url)
                    .withInt("adsweb_top_bar_type", 1)
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (v.getId() == R.id.iv_search) {

            //搜索
            LogEventModel evt = new LogEventModel();
            // Logs the search button click as event 13000 before opening search.
            evt.new_flag = 1;
            evt.action = "click";
            evt.verify = "13000_012";
            evt.block = "home_page";
            evt.zone = "page_top";
            evt.carrier = "search_button";
            evt.type = "s";
            evt.evid = 13000;
            evt.evname = "user_behavior_statis";
            AnalyticsManager.getInstance().trackModel(evt);

            ARouter.getInstance().build("/search/all")
                    .withInt("UserPageActivity:searchfromType", 3)
                    .navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus keeps this subscriber until then.
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        firstResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //底部导航栏显隐时调整viewpager底部边距
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent e) {
        ViewPager vp = viewPager;
        // dp2px turns the 56 dp bar height into pixels for this screen.
        vp.setPadding(0, 0, 0, e.isShowing() ? DensityUtil.dp2px(56.0F) : 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Exit is logged only on a visible-to-hidden change and view only on hidden-to-visible, so
        // repeated callbacks with the same state log nothing.
        if (hidden && visibleToUser) {
            visibleToUser = false;
            if (isAdded()) {
                trackPageExit("");
            }
        } else if (!hidden && !visibleToUser) {
            visibleToUser = true;
            if (isAdded()) {
                trackPageView("");
                // Tab logging waits until the first onResume has cleared firstResume; currentPage
                // names the page shown, and a missing tab is sent as null.
                if (!firstResume) {
                    TabBean ts = null;
                    if (tabAdapter != null && tabAdapter.getTab(currentPage) != null)
                        ts = tabAdapter.getTab(currentPage);
                    trackTabEvent(ts);
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(2622, new ShownTabLogAction(ts));
                }
            }
        }
    }

    //切换tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TabSwitchEvent event) {
        // Selects whatever page sits at index 2 at that moment, animated; inserting friend or
        // nearby at 1 changes which page that is.
        if (viewPager != null)
            viewPager.setCurrentItem(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exit is logged only if the page was visible when paused.
        if (visibleToUser) {
            pausedWhileVisible = true;
            if (isAdded()) {
                trackPageExit("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so the view and exit events carry the current uuid.
        uuid = DeviceUtil.getUuid();
        // Re-logs the page and current tab only when returning from a pause that happened while
        // visible.
        if (pausedWhileVisible && visibleToUser && isAdded()) {
            trackPageView("");
            TabBean ts = null;
            if (tabAdapter != null && tabAdapter.getTab(currentPage) != null)
                ts = tabAdapter.getTab(currentPage);
            trackTabEvent(ts);
            AnalyticsManager.getInstance().trackEventByIdWithCallback(2622, new ResumedTabLogAction(ts));
        }

        // On the first resume only, force the pager back to page 0 without animation.
        if (firstResume) {
            firstResume = false;
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Sends two events: id 2622 filled by PageViewLogAction, and a view model event 17000 tagged
     * with the uuid.
     */
    public void trackPageView(String url) {
        AnalyticsManager.getInstance().trackEventByIdWithCallback(2622, PageViewLogAction.INSTANCE);
        LogEventModel evt = new LogEventModel();
        evt.new_flag = 1;
        evt.action = "view";
        evt.verify = "17000_001";
        evt.block = "home_page";
        evt.zone = "page_bottom";
        evt.carrier = "home_button";
        evt.uuid = uuid;
        evt.evid = 17000;
        evt.type = "s";
        evt.evname = "user_click_statis";
        AnalyticsManager.getInstance().trackModel(evt);
    }

    public void trackPageExit(String url) {
        // Mirror of trackPageView: id 2622 through PageExitLogAction, then an exit model event
        // 17000 with the uuid.
        AnalyticsManager.getInstance().trackEventByIdWithCallback(2622, PageExitLogAction.INSTANCE);
        LogEventModel evt = new LogEventModel();
        evt.new_flag = 1;
        evt.action = "exit";
        evt.verify = "17000_002";
        evt.block = "home_page";
        evt.zone = "page_bottom";
        evt.carrier = "home_button";
        evt.uuid = uuid;
        evt.evid = 17000;
        evt.type = "s";
        evt.evname = "user_click_statis";
        AnalyticsManager.getInstance().trackModel(evt);
    }

    /**
     * A null tab falls back to 推荐 in the lvl1 part, so tab 关注 ends the url with #lvl1=关注&lvl2=; c
     * and a mark a page spaview.
     */
    static LogEventModel logShownTab(TabBean tab, LogEventModel model) {
        model.url = "Android::live.example#lvl1=" + (tab != null ? tab.title : "推荐") + "&lvl2=";
        model.c = "page";
        model.a = "spaview";
        return model;
    }

    // 供翻页监听调用私有的 trackTabEvent
    static void dispatchTabEvent(IndexFragment fragment, TabBean tab) {
        fragment.trackTabEvent(tab);
    }

    /**
     * Builds the same url and fields as logShownTab and PageChangeListener.logSelectedTab.
     */
    static LogEventModel logResumedTab(TabBean tab, LogEventModel model) {
        model.url = "Android::live.example#lvl1=" + (tab != null ? tab.title : "推荐") + "&lvl2=";
        model.c = "page";
        model.a = "spaview";
        return model;
    }

    /**
     * Page view: fixed url with no tab part, action view.
     */
    static LogEventModel logPageView(LogEventModel model) {
        model.url = "Android::live.example";
        model.c = "page";
        model.a = "view";
        return model;
    }

    /**
     * Leaves url untouched and only sets the page leave markers.
     */
    static LogEventModel logPageLeave(LogEventModel model) {
        model.c = "page";
        model.a = "leave";
        return model;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent e) {
        // Replaces the config tabs and reapplies the friend and nearby flags, then asks the host
        // activity to check forced login.
        loadTabs();
        // The cast assumes a HomepageActivity host; any exception here, a failed cast included, is
        // printed and ignored.
        try {
            if (getActivity() != null)
                ((HomepageActivity) getActivity()).checkForcedLogin();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(HomepageMessageEvent msg) {
        // Only changed messages update pendingTabIndex; others leave the previous index.
        if (msg.isChanged()) {
            pendingTabIndex = msg.getIndex();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListRefreshEvent event) {
        // Completes the refresh event only when the pager holds at most two pages, e.g. just the
        // two fixed ones.
        if (2 >= fragments.size()) {
            event.complete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FriendTabSwitchEvent event) {
        // Looked up each time because the friend index moves with nearby insertion; nothing
        // happens when the friend tab is disabled.
        int friendIndex = fragments.indexOf(friendFragment);
        if (viewPager != null && friendIndex != -1)
            viewPager.setCurrentItem(friendIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(HomepageStateEvent event) {
        shouldRefresh = event.refresh;
    }

    public void setPageSelectionListener(PageSelectionListener listener) {
        pageSelectionListener = listener;
    }

    @Override
    public void resetTopBar() {
        // Assumes the indicator's navigator is a CommonNavigator holding a
        // MyViewPagerHelper.TabAdapter, as PageChangeListener also does.
        CommonNavigator commonNavigator = (CommonNavigator) tabIndicator.getNavigator();
        MyViewPagerHelper.TabAdapter adapter = (MyViewPagerHelper.TabAdapter) commonNavigator.getAdapter();
        // Acts only while the all-live page is current; other pages keep their bar style.
        if (adapter != null && getCurrentFragment() == allLiveFragment) {
            adapter.setStyle(followFragment.getTopStyle());
            topBar.setBackgroundColor(Color.TRANSPARENT);
            findView(R.id.ll_top_bar).setBackgroundColor(0xffffff);
            adapter.notifyTabsChanged();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        if (tabAdapter != null) {
            // Null until setupViewPager has created the adapter.
            return tabAdapter.getCurrentFragment();
        }
        return null;
    }

    public void updateCurrentTabTitle() {
        try {
            // A failed lookup is printed and leaves the previous title, which is still posted.
            lastTabTitle = tabAdapter.getTab(viewPager.getCurrentItem()).title;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda reads lastTabTitle when it runs, so a change within the 100 ms is what gets
        // posted.
        DelayUtil.postDelayed(() -> {
            EventBus.getDefault().post(new TitleChangeEvent(lastTabTitle));
        }, 100L);
    }

    private void trackTabEvent(TabBean tab) {
        // A null tab, e.g. none at the current index, posts nothing.
        if (tab == null) return;

        // Key examples: cateType 1 with cateId "12" gives index_1_12; cateType 2 with tabId 5
        // gives index_2_5; any other type leaves the id empty, as in index_0_. The key is posted
        // after 400 ms.
        String cateId = "";
        if (tab.cateType == 1)
            cateId = tab.cateId;
        else if (tab.cateType == 2 || tab.cateType == 3)
            cateId = tab.tabId + "";

        final String key = String.format(Locale.getDefault(), "%s_%d_%s",
                "index", tab.cateType, cateId);
        DelayUtil.postDelayed(() -> {
            EventBus.getDefault().post(new SharedMessageEvent(key));
        }, 400L);
    }


}
