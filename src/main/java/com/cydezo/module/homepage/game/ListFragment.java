/*
 * Shows the game recommend list: a pull-to-refresh RecyclerView wrapped in a MultiStateView,
 * filled from GameViewModel and extended with recommended anchors and ads after every bind.
 * Loading starts only once the view exists and the tab is visible. Later reloads come from
 * pull-to-refresh, the reload button, EventBus messages and a five-minute expiry check on a stored
 * timestamp. Every list result goes through bindItems, which builds the adapter and all its click
 * and exposure listeners on the first call and only swaps data afterwards. Exposure events are
 * sent at most once per id through the shared loggedIds set until the next pull refresh.
 */
package com.cydezo.module.homepage.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.room.LiveRoomLauncher;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.CategoryActivityLauncher;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.LinkObjectBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.event.RefreshCateEvent;
import com.cydezo.module.homepage.event.SharedMessageEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.game.adapter.ListAdapter;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.game.viewholder.CategoryViewHolder;
import com.cydezo.module.homepage.game.viewholder.FeedViewHolder;
import com.cydezo.module.homepage.listener.AdClickListener;
import com.cydezo.module.homepage.listener.AdDataListener;
import com.cydezo.module.homepage.listener.AnchorListener;
import com.cydezo.module.homepage.listener.BannerClickListener;
import com.cydezo.module.homepage.listener.FeedDataListener;
import com.cydezo.module.homepage.listener.FeedHeaderListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravavik.live.tv.model.bean.AdsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

public class ListFragment extends BaseTabFragment {
    public static final String ARG_TAB = "arg_tab";
    /**
     * Package-visible so AnchorActionListener can remove reserved anchors; null until the first
     * successful bind.
     */
    ListAdapter adapter;
    String TAG = "ListFragment";
    private MultiStateView stateView;
    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private GameViewModel viewModel;
    /**
     * Package-visible so AnchorActionListener can send reservation requests.
     */
    HomeViewModel homeViewModel;
    private RefreshListener refreshListener;
    /**
     * Holds a copy of the last bound list, including the trailing type-6 item.
     */
    private List<ItemInfo> items = new ArrayList<>();
    private String tabId;
    // 首次加载结束前为true
    private boolean loaded = true;

    //用于记录已上报的直播id
    HashSet<String> loggedIds = new HashSet<>();

    /**
     * Set in initView; together with userVisible it gates the first load in tryLoadData.
     */
    private boolean viewCreated;
    private boolean userVisible;

    private final String pageUrl = "Android::streamsite.example/game#lvl1=推荐&lvl2=";

    /**
     * Compares in seconds because refreshData stores System.currentTimeMillis()/1000. For example,
     * a stamp of 1000 with the clock at 1,299,000 ms gives 299 and is not expired, while 1,300,000
     * ms gives 300 and is expired.
     */
    private boolean isCacheExpired(){
        long current = System.currentTimeMillis();
        long timestamp = PreferenceHelper.getInstance("timeout_refresh").getLong(getKeyPrefix());
        return current / 1000 - timestamp >= 5 * 60;
    }
    public static ListFragment newInstance() {
        return new ListFragment();
    }

    public interface RefreshListener{
        void onRefresh();
    }
    /**
     * 合并推荐主播数据
     *
     */
    private void loadRecommendAnchors(){
        // The anchors become one type-4 item placed at index min(3, size). With 10 items it lands
        // at index 3; with 2 items it is appended at index 2. An empty result adds nothing.
        viewModel.getRecommendAnchors("10002").subscribe(new ResponseSubscriber<List<RecommendAnchorBean>>() {
            @Override
            public void onSuccess(@NonNull List<RecommendAnchorBean> beans) {
                if (beans.size() > 0) {
                    ItemInfo<List<RecommendAnchorBean>> itemInfo = new ItemInfo<>(4, beans);
                    adapter.addData(Math.min(3, adapter.dataList.size()), itemInfo);
                }
            }
        });
    }

    /**
     * 插入广告数据
     */
    private void insertAds() {
        // Ads are fetched only when the app config enables sending.
        if (!AppConfigManager.getInstance().isSendEnabled()) {
            return;
        }
        viewModel.getAds().subscribe(new ResponseSubscriber<List<ItemInfo>>() {
            @Override
            public void onSuccess(@NonNull List<ItemInfo> itemInfos) {

                // Each ad's position comes from its first material's adsIndex, so each item's data
                // is cast to AdsBean and needs at least one material. anchorItemIndex counts the
                // type-3 items passed so far. The ad is placed when that count equals adsIndex, or
                // at once when adsIndex is 0. If the list runs out first, that ad is not inserted.
                for (int i = 0; i < itemInfos.size(); i++) {
                    AdsBean.MaterialBean materialBean = ((AdsBean) itemInfos.get(i).data).getMaterial().get(0);
                    int anchorItemIndex = 0;
                    //循环遍历列表数据
                    for (int j = 0; j < adapter.dataList.size(); j++) {
                        if (materialBean.getAdsIndex() == 0 || anchorItemIndex == materialBean.getAdsIndex()) {
                            // Example with adsIndex 2 and item types [1, 3, 3, 5]: the count
                            // reaches 2 at j = 3. Item 3 is not type 4 and the count is non-zero,
                            // so the ad goes in at index 3, right after the second type-3 item. A
                            // type-4 item at the match point instead gets the ad placed after it.
                            if (adapter.dataList.size() > j && adapter.dataList.get(j).getItemType() == 4) {
                                adapter.dataList.add(j + 1, itemInfos.get(i));
                            } else {
                                if (anchorItemIndex != 0) {
                                    adapter.dataList.add(j, itemInfos.get(i));
                                } else {
                                    // Reached only with adsIndex 0 at j = 0 when the first item is
                                    // not type 4. The ad goes in front of a type-4 item at index
                                    // 4, otherwise at min(3, size).
                                    if (adapter.dataList.size() > 4 && adapter.dataList.get(4).getItemType() == 4) {
                                        adapter.dataList.add(4, itemInfos.get(i));
                                    } else {
                                        adapter.dataList.add(Math.min(3, adapter.dataList.size()), itemInfos.get(i));
                                    }
                                }
                            }
                            // dataList is changed directly, so the adapter must be told to redraw
                            // the whole list.
                            adapter.notifyDataSetChanged();
                            // A placed ad stops its own scan and the next ad is tried. Once the
                            // second ad is placed, no later ads are inserted.
                            if (i == 1) {
                                return;
                            }
                            break;
                        } else if (3 == adapter.dataList.get(j).getItemType()) {
                            //统计类型为3的条目
                            anchorItemIndex++;
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_home_list;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.swipe_refresher);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setDragRate(0.4F);
        refreshLayout.setHeaderTriggerRate(0.5f);
        recyclerView = (PreLoadMoreRecyclerView) findView(R.id.list);
        stateView = MultiStateView.wrap((ViewGroup) findView(R.id.layout_content));

        // The reload button shows the loading view, while pull-to-refresh relies on its header and
        // so passes false.
        stateView.setOnClickReloadListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            fetchData(true);
        });
        refreshLayout.setOnRefreshListener(layout -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            fetchData(false);
            // Clearing loggedIds lets every exposure be reported again for the refreshed content.
            items.clear();
            loggedIds.clear();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // When the view is recreated after data was already bound, the existing adapter is
        // reattached and no reload happens here.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // Marks the view ready before tryLoadData. tryLoadData also runs from setUserVisibleHint,
        // because either call may come last.
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Paired with unregister in onDestroy; the three @Subscribe handlers below are delivered
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebViewMessageEvent event) {
        // The markId matches the one AnchorActionListener passes when it opens the recommend page.
        // Events tagged for that page reload this list without a loading view.
        if (event != null && "10002".equals(event.markId)) {
            refreshData(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scroll follows the fragment's pause and resume; before the first bind the
        // adapter is null and nothing happens.
        if (adapter != null) {
            adapter.pauseBanner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCate(RefreshCateEvent event) {
        // An event with ignore set is dropped. Otherwise the list is refreshed with neither
        // loading view nor pull header, and a failure only shows the reload button.
        if (!event.ignore)
            viewModel.refreshList().subscribe(new ResponseSubscriber<List<ItemInfo>>() {
                @Override
                public void onSuccess(@NonNull List<ItemInfo> itemInfos) {
                    bindItems(itemInfos);
                }

                @Override
                public void onFail(Throwable throwable) {
                    stateView.setShowReload(true);
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeBanner();
        }
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        tryLoadData();
    }

    private void tryLoadData() {
        // Skips loading once the adapter already has items, so switching back to the tab does not
        // reload. Both viewCreated and userVisible must be true, whichever of initView or
        // setUserVisibleHint sets the last one.
        if (adapter != null && adapter.getItemCount() > 0) return;
        if (viewCreated && userVisible) {
            if (viewModel != null) {
                refreshData(true);
            }
        }
    }

    private void refreshData(boolean showLoading) {
        // Stamps the load time in seconds under getKeyPrefix, the value isCacheExpired measures
        // against. The stamp is written before the request, so a failed load also restarts the
        // five-minute window.
        PreferenceHelper.getInstance("timeout_refresh").putLong(getKeyPrefix(), System.currentTimeMillis() / 1000);
        viewModel.loadList().subscribe(new ResponseSubscriber<List<ItemInfo>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (showLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onComplete() {
                stateView.showContent();
            }

            @Override
            public void onSuccess(@NonNull List<ItemInfo> itemInfos) {
                // loaded is cleared on both success and failure, which enables the expiry-driven
                // reload in onMessage(SharedMessageEvent).
                loaded = false;
                bindItems(itemInfos);
            }

            @Override
            public void onFail(Throwable throwable) {
                ErrorReporter.getInstance().report(9035, "游戏推荐页列表异常", "ListFragment $ start()", throwable);
                loaded = false;
                stateView.setShowReload(true);
            }
        });
    }

    private void fetchData(boolean showLoading) {
        // Unlike refreshData, this uses refreshList, writes no timestamp and closes the
        // pull-to-refresh header on completion or failure.
        viewModel.refreshList().subscribe(new ResponseSubscriber<List<ItemInfo>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (showLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                stateView.showContent();
            }

            @Override
            public void onSuccess(@NonNull List<ItemInfo> itemInfos) {
                bindItems(itemInfos);
            }

            @Override
            public void onFail(Throwable throwable) {
                refreshLayout.finishRefresh();
                stateView.setShowReload(true);
            }
        });
    }

    /**
     * Appends a type-6 item to the received list itself before copying it into items, so the list
     * passed in must be mutable. The first call creates the adapter over that list and wires all
     * listeners; later calls only replace the data. Every call then inserts recommended anchors
     * and ads, so both are fetched again on each reload.
     */
    private void bindItems(List<ItemInfo> itemInfos) {
        items.clear();
        itemInfos.add(new ItemInfo(6));
        items.addAll(itemInfos);
        if (adapter == null) {
            adapter = new ListAdapter(itemInfos, new AnchorActionListener(this));
            // Item clicks open the concrete page with type "2" and the bean's id as cateId.
            adapter.setItemClickListener((ListAdapter.ItemClickListener) (view, bean) -> {
                AnalyticsManager.getInstance().trackEventById(2604);
                ARouter.getInstance()
                        .build("/homepage/recreation/concrete")
                        .withString("title", bean.name)
                        .withString("slug", bean.slug)
                        .withString("type", "2")
                        .withString("cateId", "" + bean.id).navigation();
            });
            adapter.setBannerListener((BannerViewHolder.BannerListener) data -> {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(1888, model -> {
                    model.evtname = data.title;
                    model.imgid = data.unique_id;
                    return model;
                });
                // "img" banners only record the click; an "ad" banner without a link does nothing
                // more.
                switch (data.type) {
                    case "img":
                        break;
                    case "ad":
                        if (!TextUtils.isEmpty(data.link)) {
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", data.title)
                                    .withString("web", data.link)
                                    .withBoolean("shareable", true)
                                    .navigation();
                        }
                        break;
                    case "app":
                        // If parsing or startActivity throws, for example when no activity handles
                        // the URI, the exception is swallowed and the click does nothing.
                        try {
                            Uri uri = Uri.parse(data.link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            //出错时忽略
                        }
                        break;
                    case "play":
                        LinkObjectBean objectBean = data.link_object;
                        // These returns leave only the listener, not bindItems, when the room
                        // object or its uid is missing.
                        if (objectBean == null) {
                                return;
                        }
                        if (TextUtils.isEmpty(objectBean.uid)) {
                            return;
                        }
                        // uid and category_id arrive as strings. If either fails to parse, the
                        // toast is shown and no room opens.
                        try {
                            new LiveRoomLauncher.Builder()
                                        .uid(Integer.parseInt(data.link_object.uid))
                                        .no(data.link_object.no)
                                        .categoryId(Integer.parseInt(data.link_object.category_id))
                                        .start();
                        } catch (NumberFormatException e) {
                            ToastUtil.show("房间信息有误");
                            }
                        break;
                }
            });
            adapter.setCategoryClickListener((CategoryViewHolder.CategoryClickListener) category -> {
                // An id of -1 marks the entry that opens the full category screen for this tab;
                // any other id opens that category's concrete page.
                if (category.id == -1) {
                    AnalyticsManager.getInstance().trackEventById(1892);
                    CategoryActivityLauncher.start(getContext(), false, tabId);
                } else {
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(1890, model -> {
                        model.evtname = category.name;
                        return model;
                    });
                    ARouter.getInstance()
                            .build("/homepage/recreation/concrete")
                            .withString("title", category.name)
                            .withString("slug", category.slug)
                            .withString("type", "2")
                            .withString("cateId", String.valueOf(category.cateId)).navigation();
                }
            });
            adapter.setFeedItemClickListener((FeedViewHolder.FeedItemClickListener) bean ->
            {
                AnalyticsManager.getInstance().trackEventByIdWithCallback(2602, model ->
                        applyLiveRoomEvent(bean, model));
                new LiveRoomLauncher.Builder().uid(bean.uid).no(bean.no)
                                        .categoryId(bean.category_id).start();

            });
            adapter.setAdClickListener((AdClickListener) bean -> {
                if (bean != null) {
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(1896, model -> {
                        model.evtname = String.valueOf(bean.getPosid());
                        return model;
                    });
                }
            });
            // The exposure listeners below share loggedIds, each keyed by a different field (rid,
            // link, banner title, feed uid, ad posid). A string already logged by one kind
            // therefore suppresses the same string from another kind.
            adapter.setVerBannerListener((AnchorListener) anchor -> {
                if (!loggedIds.contains(anchor.rid)) {
                    loggedIds.add(anchor.rid);
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(1894, model -> {
                        model.evtname = anchor.title;
                        return model;
                    });
                }
            });
            adapter.setRecommendListener((FeedHeaderListener) (tab, data) ->  {
                    if (data != null && !loggedIds.contains(String.valueOf(data.link))) {
                        loggedIds.add(String.valueOf(data.link));
                        AnalyticsManager.getInstance().trackEventByIdWithCallback(1899, model -> {
                            model.evtname = data.text;
                            return model;
                        });
                    }
            });
            adapter.setBannerClickListener((BannerClickListener) bannerDataBean -> {
                if (!loggedIds.contains(bannerDataBean.title)) {
                    loggedIds.add(bannerDataBean.title);
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(1889, model -> {
                        model.evtname = bannerDataBean.title;
                        model.imgid = bannerDataBean.unique_id;
                        return model;
                    });
                }
            });
            adapter.setCategoryDataListener(new CategoryLogListener(this));

            // index is the feed's list position, sent as listindex together with its category_id.
            adapter.setFeedDataListener((FeedDataListener) (context, feed, index) -> {
                if (!loggedIds.contains(String.valueOf(feed.uid))) {
                    loggedIds.add(String.valueOf(feed.uid));
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(2603, model -> {
                        model.evtname = String.valueOf(feed.uid);
                        model.v7 = "6";
                        model.v8 = String.valueOf(feed.category_id);
                        model.listindex = String.valueOf(index);
                        return model;
                    });
                }
            });
            adapter.setAdDataListener((AdDataListener) adBean -> {
                if (adBean != null && !loggedIds.contains(String.valueOf(adBean.getPosid()))) {
                    loggedIds.add(String.valueOf(adBean.getPosid()));
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(1897, model -> {
                        model.evtname = String.valueOf(adBean.getPosid());
                        return model;
                    });
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Reuses the adapter so all listeners stay attached; the data is replaced and the
            // whole list redrawn.
            adapter.setData(itemInfos);
            adapter.notifyDataSetChanged();
        }
        // Runs after every bind, so anchors and ads land in whichever list was just set.
        loadRecommendAnchors();
        insertAds();
    }

    /**
     * Static helper for the feed click event; it names the event with the room's uid.
     */
    static LogEventModel applyLiveRoomEvent(LiveRoomInfoBean bean, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid);
        return model;
    }

    /**
     * Builder-style setters return this; tabId is later passed to the category screen.
     */
    public ListFragment setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public ListFragment setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SharedMessageEvent event) {
        // Reloads only when three conditions hold: the message is addressed to this page's key,
        // the first load has finished, and at least five minutes have passed since the last
        // refreshData stamp.
        if (getKeyPrefix().equals(event.pageKey)) {
            if (!loaded) {
                if (isCacheExpired()) {
                    refreshData(false);
                }
            }
        }
    }

    /**
     * The getter and setter let another owner share one set, so exposures logged there also count
     * as logged here.
     */
    public HashSet<String> getLoggedIds(){
        return loggedIds;
    }

    public void setLoggedIds(HashSet<String> loggedIds) {
        this.loggedIds = loggedIds;
    }

    /**
     * Fixed key used both for the refresh timestamp and for matching SharedMessageEvent.pageKey.
     */
    private String getKeyPrefix(){
        return "game_1001_";
    }
}
