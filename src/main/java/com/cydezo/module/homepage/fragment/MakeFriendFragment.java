/*
 * Shows a grid of make-friend entries, each spanning the full row, loaded page by page through
 * IndexViewModel, with pull-to-refresh, preloaded load-more and a MultiStateView for loading and
 * reload states. loadData is the single loading path: it stamps the current time under getPageKey,
 * then on success replaces or appends adapter data and advances pageIndex. hasLoaded and that
 * timestamp together gate the reload that onMessage performs for a SharedMessageEvent carrying
 * this page's key. Item clicks and the open-live and search buttons navigate through ARouter, and
 * each time the fragment is shown it may fetch room info once and offer a dialog to enter that
 * room if playStatus is set.
 */
package com.cydezo.module.homepage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.ClickUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.callback.FabVisibilityListener;
import com.cydezo.module.homepage.dialog.MakinFriendDialogFragment;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.MakingFriendAdapter;
import com.cydezo.module.homepage.util.FabScrollListener;
import com.cydezo.module.homepage.view.GridSpacingItemDecoration;
import com.cydezo.module.homepage.view.PreLoadMoreRecyclerView;
import com.cydezo.module.homepage.event.SharedMessageEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**-------------------------------------------------------------------------------
 * @description: 交友页面
 -------------------------------------------------------------------------------*/
@Route(path = "/friendSeven/makeFriendFragment/page")
public class MakeFriendFragment extends BaseTabFragment implements View.OnClickListener {

    private PreLoadMoreRecyclerView recyclerView;
    private MakingFriendAdapter adapter;
    /**
     * Zero-based page requested by loadData; reset to 0 before every refresh or reload, and
     * incremented only after a page with data that leaves the adapter short of the reported total.
     */
    private int pageIndex;
    private int pageSize;
    private String tag = "MakeFriendFragment";
    private SmartRefreshLayout refreshLayout;
    private ImageView openLiveButton;
    /**
     * Visible only when the first page comes back empty; hidden whenever a page with data arrives
     * or a later page is empty.
     */
    private View emptyView;
    private IndexViewModel viewModel;
    private MultiStateView multiStateView;
    private ImageView searchButton;

    /**
     * Starts true and is cleared after a page with data or after a failed load; while it stays
     * true, onMessage ignores refresh events, so an empty first page keeps timed reloads off.
     */
    private boolean hasLoaded = true;
    // 是否超时
    private boolean isRefreshTimeout() {
        // Seconds since loadData last stamped this page key; a stamp of 1000 and a current time of
        // 1300 gives 300, which meets the five-minute threshold, while 1299 gives 299 and does
        // not.
        long intervalSeconds = System.currentTimeMillis() / 1000 - PreferenceHelper.get("timeout_refresh").getLong(getPageKey());
        return intervalSeconds >= 5 * 60;
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, since loadData does not record
     * which of them started the request.
     */
    private void finishRefreshAndLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 查询房间状态，开播中时弹窗提示
     */
    private void checkRoomPlayStatus() {

        // ignoreFlag sits on the shared AppConfigManager instance and is set after either outcome
        // below, so while it stays set later calls return here without a request.
        if (AppConfigManager.getInstance().ignoreFlag) {
            return;
        }

        ApiClient.create(ApiServiceQM.class).getRoomInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<NewRoomInfoModel>>() {
                    @Override
                    public void onFail(Throwable error) {
                        ToastUtil.show("获取房间信息失败了");
                        AppConfigManager.getInstance().ignoreFlag = true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> generalResponse) {
                        // The response goes through ApiMigrater before getData is read.
                        ApiMigrater.migrate(generalResponse);
                        // isAdded guards the getFragmentManager call below, which needs an
                        // attached fragment; a response arriving after detachment shows no dialog
                        // but still sets ignoreFlag.
                        if (generalResponse.getData().playStatus && isAdded()) {
                            final MakinFriendDialogFragment fragment = MakinFriendDialogFragment.newInstance(generalResponse.getData());
                            fragment.setOnEnterRoomListener(() -> {
                                // Entering navigates to the transit route with the room's uid as
                                // roomId and chat-room flags, then dismisses the dialog.
                                ARouter.getInstance()
                                        .build("/awesome/transit").withString("roomId", generalResponse.getData().uid + "")
                                        .withBoolean("isChatRoom", true)
                                        .withInt("formType", 1)
                                        .withString("intoType", "" + 1).navigation();
                                fragment.dismissAllowingStateLoss();
                            });
                            // The dialog is added with an empty tag and commitAllowingStateLoss,
                            // so showing it after the activity has saved its state does not throw.
                            getFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
                        }
                        AppConfigManager.getInstance().ignoreFlag = true;
                    }
                });
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_friend_seven_fragment_make_friend_home;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);

        emptyView = findView(R.id.empty_view);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        QMHeader qmHeader = new QMHeader(getContext());
        qmHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        refreshLayout.setRefreshHeader(qmHeader);

        recyclerView = (PreLoadMoreRecyclerView) findView(R.id.rv_all_live);

        adapter = new MakingFriendAdapter(R.layout.module_friend_seven_item_make_friend_two);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation happens only for a non-null item, while the analytics model below is
                // built and tracked on every click.
                MakeFriendBean.DataBean item = (MakeFriendBean.DataBean) adapter.getItem(position);
                if (item != null) {
                    ARouter.getInstance()
                            .build("/awesome/transit").withString("roomId", item.getUid() + "")
                            .withBoolean("fromMipushTestActivity", false)
                            .withBoolean("isChatRoom", true)
                            .withInt("formType", 1)
                            .withString("intoType", String.valueOf(7))
                            .navigation();
                }
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 19000;
                model.evname = "chat_room";
                model.block = "make_friend_page";
                model.zone = "anchor_list";
                model.carrier = "anchor";
                model.action = "click";
                model.verify = "19000_002";
                AnalyticsManager.getInstance().trackModel(model);
            }
        });

        openLiveButton = (ImageView) findView(R.id.iv_open_live);
        openLiveButton.setOnClickListener(this);

        searchButton = (ImageView) findView(R.id.tv_makefriend_search);
        searchButton.setOnClickListener(this::onClick);

        openLiveButton.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // FabScrollListener decides when to call these; onShow slides the open-live button back to
        // its resting position, and onHide moves it down by its own height plus its bottom margin,
        // which takes it fully below its usual spot.
        recyclerView.addOnScrollListener(new FabScrollListener(new FabVisibilityListener() {
            @Override
            public void onShow() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) openLiveButton.getLayoutParams();
                openLiveButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3));
            }

            @Override
            public void onHide() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) openLiveButton.getLayoutParams();
                openLiveButton.animate()
                        // 隐藏时向下偏移
                        .translationY(openLiveButton.getHeight() + layoutParams.bottomMargin)
                        .setInterpolator(new AccelerateInterpolator(3));
            }
        }));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // 每个条目占满整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5.0F), true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 0 and passes false, leaving progress display
                // to the refresh header instead of the full-page loading state.
                pageIndex = 0;
                loadData(false);
            }
        });

        recyclerView.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
                // Load-more keeps the current pageIndex, which loadData already advanced after the
                // previous page.
                loadData(false);
            }
        });

        // MultiStateView wraps the root view; its reload action restarts from page 0 and passes
        // true so the full-page loading state shows again.
        multiStateView = MultiStateView.wrap((ViewGroup) rootView);
        multiStateView.setOnClickReloadListener(() -> {
            pageIndex = 0;
            loadData(true);
        });
        // Initial load from page 0 with the full-page loading state.
        pageIndex = 0;
        loadData(true);


    }

    @Override
    public void onClick(View v) {
        // The open-live button ignores clicks within 1500 ms of the previous one and acts only
        // when hosted by HomepageActivity; search uses ClickUtil's default interval and opens
        // search with searchfromType 3.
        int i = v.getId();
        if (i == R.id.iv_open_live) {
            if (ClickUtil.isFastClick(1500)) {
                return;
            }
            if (getActivity() instanceof HomepageActivity) {
                HomepageActivity activity = (HomepageActivity) getActivity();
                activity.openLive();
            }
        } else if (i == R.id.tv_makefriend_search) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            ARouter.getInstance().build("/search/all")
                    .withInt("UserPageActivity:searchfromType", 3).navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy, so the subscription spans the
        // fragment's whole lifetime rather than only its view.
        setLazyLoad(true);
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);

        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // multiStateView is created only in initView, so it is null if the view was never built.
        if (null != multiStateView) {
            multiStateView.release();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every show; checkRoomPlayStatus itself returns early once ignoreFlag is set.
        if (!hidden) {

            //  请求房间状态
            checkRoomPlayStatus();
        }
    }

    /**
     * Delivered on the main thread; acts only on events carrying this page's key, only after
     * hasLoaded has been cleared, and only when at least five minutes have passed since the last
     * load started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SharedMessageEvent event) {

        String log = "刷新页面：" + event.pageKey + "   当前页面：" + getPageKey();

        if (!getPageKey().equals(event.pageKey) || hasLoaded) {
            return;
        }

        if (isRefreshTimeout()) {
            scrollToTop();
            // The reload is posted 20 ms after the scroll request on a Handler of the current
            // (main) looper, and runs from page 0 without the full-page loading state.
            new Handler().postDelayed(() -> {
                pageIndex = 0;
                loadData(false);
            }, 20);
        }
    }

    // 滚动到置顶
    @Override
    public void scrollToTop() {
        // recyclerView is null until initView runs, so this does nothing before the view exists.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * showMultiStateView only decides whether onBefore switches on the full-page loading state;
     * refresh, load-more and event-driven reloads pass false.
     */
    private void loadData(boolean showMultiStateView) {


        // The timestamp is written before the request, so a failed request still resets the
        // five-minute window checked by isRefreshTimeout.
        PreferenceHelper.get("timeout_refresh")
                .putLong(getPageKey(), System.currentTimeMillis() / 1000);

        viewModel.loadMakeFriendList(pageIndex)
                .subscribe(new ResponseSubscriber<MakeFriendBean>() {
                    @Override
                    public void onSuccess(@NonNull MakeFriendBean makeFriendBean) {

                        LogUtil.log("FirstLoad", (Object) ParamsUtil.toJson(makeFriendBean));
                        multiStateView.showContent();
                        // A null or empty page clears the list and shows the empty view when it is
                        // the first page; on a later page existing items stay and the refresh
                        // layout is marked as having no more data.
                        if (makeFriendBean == null || makeFriendBean.getData() == null || makeFriendBean.getData().size() == 0) {
                            if (pageIndex == 0) {
                                adapter.replaceData(new ArrayList<>());
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setNoMoreData(true);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                            hasLoaded = false;
                            if (pageIndex == 0) {
                                adapter.replaceData(makeFriendBean.getData());
                            } else {
                                adapter.addData(makeFriendBean.getData());
                            }
                            // With total 25 and a first page of 20 items, 25 differs from 20, so
                            // pageIndex becomes 1; a second page of 5 brings the adapter to 25,
                            // equal to total, and if 25 is at least the response's size the
                            // no-more footer is added.
                            if (makeFriendBean.getTotal() == adapter.getData().size()) {
                                if (adapter.getData().size() >= makeFriendBean.getSize()) {
                                    adapter.addNoMoreFooter(getContext());
                                    recyclerView.setNoMoreData(true);
                                } else {
                                    adapter.removeAllFooterView();
                                    recyclerView.setNoMoreData(false);
                                }
                            } else {
                                pageIndex++;
                                adapter.removeAllFooterView();
                                recyclerView.setNoMoreData(false);
                            }
                        }

                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // Only the initial load and the reload action request the full-page
                        // loading state.
                        if (showMultiStateView) {
                            multiStateView.setShowLoading(true);
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                        LogUtil.logException(error);
                        // A failure also clears hasLoaded, enabling onMessage reloads, and keeps
                        // the content visible with the reload option shown.
                        hasLoaded = false;
                        multiStateView.showContent();
                        multiStateView.setShowReload(true);
                        finishRefreshAndLoad();
                    }
                });

    }


    /**
     * Fixed key shared by the refresh timestamp in PreferenceHelper and the pageKey match in
     * onMessage.
     */
    private String getPageKey() {
        return "index_1012_";
    }
}
