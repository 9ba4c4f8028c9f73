/*
 * Runs the top bar of a chat live room: the anchor name and room number, the chat notice, the
 * online user strip and count, the play-with list, and the rank popup and rank pages.
 * initViewModel takes the room id from the shared RoomViewModel and registers with the socket bus.
 * initViews then binds the views, observes room info, starts a self-repeating ten-second user load
 * and starts the presenter, whose callbacks write back into the views. Socket messages arrive
 * through the two onMessage handlers, and a bottom menu bound before initViews feeds danmu show
 * and hide events into the right-top fade. isUserTouching is shared by the touch listener, the
 * polling runnable and the auto-scroll to the head, and release tears all of this down.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.util.H5UrlUtil;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.strategy.util.PopupSizeUtil;
import com.cydezo.biz.usercard.FocusRewardDialog;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.OnlineUsersAdapter;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuViewListener;
import com.cydezo.module.live_room.dialog.NobleImGuideDialog;
import com.cydezo.module.live_room.dialog.RankH5Dialog;
import com.cydezo.module.live_room.dialog.RoomChatGuideDialog;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.popupwindow.NoticePopupWindow;
import com.cydezo.module.live_room.popupwindow.PlayWithPopupWindow;
import com.cydezo.module.live_room.util.H5ParamUtil;
import com.cydezo.module.live_room.widget.BlurImageView;
import com.cydezo.module.live_room.widget.TryCatchLinearLayoutManager;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.lib.web.rank.popup.view.RankWebPopup;
import la.shanggou.live.cache.UserManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatRoomNotification;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;
import la.shanggou.live.socket.task.TaskScheduler;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.MvpController;

/**
 * The controller is both the presenter's view and the click listener for the play-with icon. The
 * inherited presenter is called from initViews onward, so it must exist by then.
 */
@SuppressLint("DefaultLocale")
public class LiveChatTopController extends MvpController<LiveChatTopContract.ChatTopPresenter> implements LiveChatTopContract.ChatTopView, View.OnClickListener {
    private final String TAG = LiveChatTopController.class.getSimpleName();
    /*房间基本信息*/
    private ViewGroup rootView;
    private TextView noticeTextView;
    private ImageView noticeMarkView;

    private TextView anchorNickView;
    private TextView roomNumberView;
    private RollingSubtitlesScrollView anchorNickScroll;

    private ImageView playWithImageView;
    /**
     * 底部弹出的连麦列表
     */
    PlayWithPopupWindow playWithPopup;
    List<PlayWithBean.DataBean.ListBean> playWithList;

    private TextView onlineNumberView;
    private PreLoadMoreRecyclerView onlineUsersView;
    private OnlineUsersAdapter onlineAdapter;

    private View chatNoticeView;
    private BlurImageView loadingBgView;
    private NoticePopupWindow noticePopup;

    private ViewGroup rightTopView;
    private RankWebPopup rankPopup;

    private TopBarReadyListener topListener;

    private UserCardDialog userCardDialog;
    private RoomViewModel roomViewModel;
    private FocusRewardDialog focusRewardDialog;
    private BottomMenuContract.BottomMenuListener bottomMenuListener;

    /*其他辅助*/


    private boolean liveEnded;
    /**
     * Holds the user from the latest room info that carried a non-null user.
     */
    private User currentUser;
    private int roomId;
    private String deviceUuid;
    private String anchorPortrait;
    private String anchorNo;
    private String anchorNickname;
    /**
     * Stays 0 until room info arrives. The focus reward reminder compares it with the logged-in
     * uid so that the reminder is skipped for the anchor.
     */
    private int anchorUid;
    private String coverUrl;
    /**
     * guardGold and guardCount are written only by setGuardInfo, from room info and from guard
     * socket notifications.
     */
    private int guardGold;
    private int guardCount;
    /**
     * Mirrors the "IS_ROOM_CHAT_GUARD" preference, which showChatGuide sets to true the first time
     * it runs.
     */
    private boolean guardHintShown;
    /**
     * Starts empty rather than null, so showNoticePopup has a string even before room info
     * arrives. Room info, setChatNotice and the chat room notification all overwrite it.
     */
    private String chatNotice = "";
    private boolean isLandscape;
    private boolean isOwner;
    /**
     * True while a finger is on the online user strip. While it is true, polling skips its load
     * and newly added users do not scroll the strip to the head. release also sets it to true.
     */
    private boolean isUserTouching = false;
    /**
     * handler and remindRunnable are created by scheduleFocusReward and cancelled in release.
     */
    private Handler handler;
    private Runnable remindRunnable;
    private RankH5Dialog rankDialog;

    /**
     * These are fade durations in milliseconds: 180 for showing the right-top group and 200 for
     * hiding it.
     */
    private static final int ANIM_DURATION_SHORT = 180;
    private static final int ANIM_DURATION_LONG = 200;
    private static final int MAX_NOBLE_LEVEL = 29;

    /**
     * Created lazily by startMarquee and shared by every pass of one marquee run. The end listener
     * drops it after the final pass.
     */
    private LinearInterpolator marqueeInterpolator;
    ////////////////////////对外的方法//////////////////////////

    public LiveChatTopController(ControllerActivity activity, String coverUrl, boolean isOwner) {
        // coverUrl may be null, in which case initViews leaves the loading background unset.
        super(activity);
        this.isOwner = isOwner;
        this.coverUrl = coverUrl;
    }

    @Override
    public boolean isLiveEnded() {
        return liveEnded;
    }

    @Override
    public void initPlayWithPopup() {
        // Acts only once the popup and its status view exist. It gives the popup a fresh empty
        // list and wires the reload button to fetch the play-with list again for the current room.
        if (playWithPopup != null && playWithPopup.getStatusView() != null) {
            playWithList = new ArrayList<>();
            playWithPopup.setData(playWithList);
            playWithPopup.getStatusView().setOnClickReloadListener(
                    () -> {
                        if (presenter != null) {
                            presenter.loadPlayWithList(roomId);
                        }
                    }
            );
            playWithPopup.getStatusView().setShowReload(true);
        }
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // The view model is scoped to the activity, so every controller of that activity shares
        // this RoomViewModel. The room id is read once here, and every later load uses that value.
        roomViewModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);
        SocketEventBus.getInstance().register(this);
        roomId = roomViewModel.getRoomId();
        deviceUuid = DeviceUtil.getUuid();
    }

    @Override
    protected void createPresenter() {
        new LiveChatTopPresenter(this);
    }

    @Override
    public void release() {
        // Stops the user polling first, then sets isUserTouching so that any late add does not
        // scroll. It then stops and unsubscribes the presenter, leaves the socket bus, releases
        // the rank popup and cancels a pending focus reminder.
        TaskScheduler.remove(loadUsersRunnable);
        isUserTouching = true;
        presenter.stop();
        presenter.unsubscribe();
        SocketEventBus.getInstance().unregister(this);
        if (rankPopup != null) {
            rankPopup.release();
        }
        if (handler != null && remindRunnable != null) {
            handler.removeCallbacks(remindRunnable);
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        isLandscape = landscape;
        showRightTop();
        if (rankDialog != null) {
            // Any exception from dismissing the dialog is swallowed. Rank views opened in the old
            // orientation are closed, and the next open picks its size from the new isLandscape.
            try {
                rankDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (rankPopup != null && rankPopup.isShowing()) {
            rankPopup.dismiss();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }

    @Override
    public void hide() {
        if (rootView != null)
            rootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the play-with icon goes through this listener; the rank icon has its own lambda.
        // The popup is shown before the click event is tracked.
        if (v.getId() == R.id.play_with_im) {
            showPlayWithPopup(v);
            LogEventModel logEventModel1 = new LogEventModel();
            logEventModel1.new_flag = 1;
            logEventModel1.type = "s";
            logEventModel1.evid = 19000;
            logEventModel1.evname = "chat_room";
            logEventModel1.block = "chat_room_page";
            logEventModel1.zone = "top_right";
            logEventModel1.carrier = "xddd";
            logEventModel1.action = "click";
            logEventModel1.verify = "19000_006";
            logEventModel1.uuid = deviceUuid;
            logEventModel1.rid = roomViewModel.getRoomId() + "";
            AnalyticsManager.getInstance().trackModel(logEventModel1);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp data) {
        // Statuses -1 and 0 close the user card and the focus reward dialog, if either was ever
        // created. Every other status leaves them open.
        switch (data.liveData.status) {
            case -1:
            case 0:
                if (userCardDialog != null) {
                    userCardDialog.dismiss();
                }
                if (focusRewardDialog != null) {
                    focusRewardDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        if (rootView != null)
            rootView.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setOnlineCount(int count) {
        if (onlineNumberView != null) {
            // Counts above 10000 are divided by 10000 and rounded half-up to one decimal, with the
            // ten-thousand suffix appended. For example, 12345 becomes 1.2 and 15000 becomes 1.5.
            // Exactly 10000 is shown as is.
            if (count > 1000 * 10) {
                BigDecimal onlineData = new BigDecimal(count);
                BigDecimal onlineTen = new BigDecimal(1000 * 10);
                double finalData = onlineData.divide(onlineTen, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                String finalValue = finalData + "万";
                onlineNumberView.setText(String.valueOf(finalValue));
            } else {
                onlineNumberView.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public void bindBottomMenu(Class<?> cls) {
        // Must run before initViews, because registerTopCallback only hooks danmu events when
        // bottomMenuListener is already set.
        Object object = findController(cls);
        if (object instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuListener = (BottomMenuContract.BottomMenuListener) object;
        }
    }

    @Override
    public void removeOnlineUser(int uid) {
        if (onlineAdapter != null) {
            onlineAdapter.removeUser(uid);
        }
    }

    @Override
    public void setRightTopVisible(boolean show) {
        if (show) {
            showRightTop();
        } else {
            hideRightTop();
        }
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public void reloadLiveUsers(NewRoomInfoModel infoModel) {
        // The model is not read. Running the runnable loads users now (unless a touch is in
        // progress) and restarts the ten-second cycle.
        loadUsersRunnable.run();
    }

    @Override
    public void initViews() {
        rootView = findViewById(R.id.rl_chat_live_top);
        noticeTextView = findViewById(R.id.live_chat_notice);
        noticeMarkView = findViewById(R.id.live_chat_notice_mark);
        anchorNickView = findViewById(R.id.tv_anchor_nick);
        roomNumberView = findViewById(R.id.tv_room_number);
        anchorNickScroll = findViewById(R.id.scroll_view_anchor_nick);

        rightTopView = findViewById(R.id.cl_live_top_right);
        onlineNumberView = findViewById(R.id.tv_online_number);
        onlineUsersView = findViewById(R.id.rv_online_users);
        playWithImageView = findViewById(R.id.play_with_im);
        chatNoticeView = findViewById(R.id.live_chat_notice_view);
        loadingBgView = findViewById(R.id.loading_bg_view);
        if (coverUrl != null){
            loadingBgView.setImageURI(Uri.parse(coverUrl));
        }
        // This is the portrait until room info arrives. The room info observer then overwrites it.
        this.anchorPortrait = roomViewModel.getAnchorPortrait();

        if (!TextUtils.isEmpty(roomViewModel.getAnchorNickname())) {
            anchorNickView.setText(roomViewModel.getAnchorNickname());
        }

        // Rank popup
        findViewById(R.id.iv_chat_rank).setOnClickListener(v -> showRankPopup());
        findViewById(R.id.play_with_im).setOnClickListener(this);
        onlineAdapter = new OnlineUsersAdapter(getContext());
        // The adapter's click callback has the same (position, user, removable) shape as
        // showUserCard, so a tap opens the user card directly.
        onlineAdapter.setOnUserClickListener(this::showUserCard);
        onlineAdapter.setRemovable(isOwner);
        RecyclerView.ItemAnimator ra = onlineUsersView.getItemAnimator();
        // Turning off change animations stops items rebound through updateUser from cross-fading.
        if (ra instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) ra).setSupportsChangeAnimations(false);
        }
        onlineUsersView.setLayoutManager(new TryCatchLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        onlineUsersView.setAdapter(onlineAdapter);
        // DOWN pauses polling loads and the auto-scroll to the head; UP or CANCEL resumes them. Returning
        // false leaves scrolling and clicks to the RecyclerView.
        onlineUsersView.setOnTouchListener((v, event) -> {

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                isUserTouching = true;
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                isUserTouching = false;
            }

            // The click is forwarded for accessibility because this listener inspects raw touches.
            v.performClick();
            return false;
        });
        onlineUsersView.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
                presenter.loadMoreLiveUsers(roomId);
            }
        });

        // User info
        roomViewModel.getRoomInfo().observe(getControllerActivity(), new Observer<NewRoomInfoModel>() {
            @Override
            public void onChanged(@Nullable NewRoomInfoModel infoModel) {
                // Updates without a user are ignored entirely, including the online count and
                // guard values that come with them.
                if (infoModel == null || infoModel.user == null) return;

                currentUser = infoModel.user;
                anchorPortrait = infoModel.user.getPortrait();
                anchorNo = infoModel.user.no;
                anchorNickname = infoModel.user.nickname;
                anchorNickView.setText(infoModel.user.nickname);
                if (infoModel.sevenpLiving != null) {
                    // The room number line is set only when sevenpLiving is present, and it shows
                    // the info's uid.
                    roomNumberView.setText(context.getString(R.string.room_num) + ": " + infoModel.uid);
                }

                // 显示聊天注意事项
                chatNotice = infoModel.chat_notice;
                // The notice popup opens automatically only if the notice is non-empty, the chat
                // guide has already been shown once, and the viewer is not the owner.
                if (showChatNotice(chatNotice, isOwner)) {
                    guardHintShown = PreferenceHelper.getInstance("Constant").getBoolean("IS_ROOM_CHAT_GUARD", false);
                    if (guardHintShown && !isOwner) {
                        showNoticePopup(chatNoticeView, isOwner);
                    }
                }
                // Runs after the nickname text is set, so the width check inside sees the new
                // name.
                updateNickMarquee();
                // Uses the same ten-thousand formatting as setOnlineCount, applied to the room
                // info's online value.
                if (infoModel.online > 10000) {
                    BigDecimal onlineData = new BigDecimal(infoModel.online);
                    BigDecimal onlineTen = new BigDecimal(1000 * 10);
                    double finalData = onlineData.divide(onlineTen, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String finalValue = finalData + "万";
                    onlineNumberView.setText(String.valueOf(finalValue));
                } else {
                    onlineNumberView.setText(String.valueOf(infoModel.online));
                }

                setGuardInfo(infoModel.guardGold, infoModel.guard);
                anchorUid = infoModel.user.uid;
            }
        });

        // Has an effect only if bindBottomMenu ran before this point.
        registerTopCallback();

        // 打开直播间后首次加载直播间用户，后续通过定时器轮询
        loadUsersRunnable.run();

        // The presenter is set up in this order: init with the room id, a first play-with load,
        // subscribe, then start. release undoes it with stop and then unsubscribe.
        presenter.init(roomId);
        presenter.loadPlayWithList(roomId);
        presenter.subscribe();
        presenter.start();
        // Asks the recreation or voice action controller, if the activity has one, to refresh now
        // that the top bar is set up.
        RecreationOrVoiceActionContract.RecreationOrVoiceActionView actionComponent = findController(RecreationOrVoiceActionContract.RecreationOrVoiceActionView.class);
        if (actionComponent != null) {
            actionComponent.refresh();
        }

        // onReady fires only after the presenter has started, and only if setTopListener was
        // called earlier.
        if (topListener != null) {
            topListener.onReady();
        }

        // On a first visit the preference is false, so the chat guide appears ten seconds later.
        // showChatGuide flips the preference so later visits skip it.
        guardHintShown = PreferenceHelper.getInstance("Constant").getBoolean("IS_ROOM_CHAT_GUARD", false);
        if (!guardHintShown) {
            DelayUtil.postDelayed(() -> {
                try {
                    // The delayed task can outlive the screen, so it checks the activity first,
                    // and any exception is printed rather than thrown.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showChatGuide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 10 * 1000);
        }
    }

    @Override
    public void addOnlineUser(User user, boolean realAdd) {
        if (onlineAdapter == null) return;

        // The new user is added and the strip jumps to position 0 unless the user is touching it.
        onlineAdapter.addUser(user);
        if (!isUserTouching){
            onlineUsersView.scrollToPosition(0);
        }
    }

    @Override
    public void onOnlineUsersLoaded(ListData<User> userList, int offset) {
        LogUtil.info("在线用户列表" + ParamsUtil.toJson(userList),new Object[0]);
        List<User> users = userList.list;
        // Pages are treated as holding 20 users. A page of 12 marks the end of the list, while a
        // full page of 20 keeps load-more enabled.
        onlineUsersView.setNoMoreData(20 > users.size());
        // An offset above 1 appends a later page. Offset 1 resets the adapter with the list, adds
        // the same list, then scrolls to the head unless a touch is in progress. Any other offset
        // changes nothing except the no-more-data flag.
        if (offset > 1) {
            onlineAdapter.addUsers(users);
        } else if (offset == 1) {
            onlineAdapter.resetUsers(users);
            onlineAdapter.addUsers(users);

            if (!isUserTouching)
                onlineUsersView.scrollToPosition(0);
        }
    }

    @Override
    public void onOnlineEmpty() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onOnlineCountLoaded(int num) {

    }

    @Override
    public void onPlayWithLoaded(ListData<PlayWithBean.DataBean.ListBean> playWithList) {
        // The play-with icon is visible only while the loaded list has at least one entry. An open
        // or built popup receives the same list.
        this.playWithList = playWithList.getList();
        if (this.playWithList != null && this.playWithList.size() > 0) {
            playWithImageView.setVisibility(View.VISIBLE);
        } else {
            playWithImageView.setVisibility(View.GONE);
        }
        if (playWithPopup != null) {
            playWithPopup.setData(playWithList.getList());
        }
    }

    @Override
    public void onGuardLevelChanged(int guardLevel) {

    }

    @Override
    public void onGuardNotify(GuardToRoomNotify notify) {
        setGuardInfo(notify.guardGold, notify.guard);
    }

    @Override
    public void updateUserInfo(User user, boolean realAdd) {
        if (onlineAdapter == null) return;
        // User updates reach the adapter only when the host is a RecreationLiveActivity.
        if(!(getActivity() instanceof RecreationLiveActivity)) return;
        onlineAdapter.updateUser(user, realAdd);
    }

    @Override
    public void setChatNotice(String notice) {
        chatNotice = notice;
        showChatNotice(chatNotice, isOwner);
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomNotification chatRoomNotification) {
        // The local roomId shadows the field. A null owid, or a notification for another room, is
        // ignored.
        Integer roomId = chatRoomNotification.owid;
        if (roomId != null && roomId == this.roomId) {
            chatNotice = chatRoomNotification.chat_notice;
            showChatNotice(chatNotice, isOwner);

            // An already open notice popup is updated in place, so it shows the new text without
            // reopening.
            if (noticePopup != null && noticePopup.isShowing()) {
                noticePopup.setNotice(chatNotice, isOwner);
            }
        }
    }

    @Override
    public void setLiveEnded(boolean liveEnded) {
        this.liveEnded = liveEnded;
    }

    /**
     * Only stores the values. No view is updated here.
     */
    private void setGuardInfo(int num, int guard) {
        guardGold = num;
        guardCount = guard;
    }

    private void showPlayWithPopup(View v) {
        // The popup is built on first use and reused afterwards. Pull-to-refresh reloads the list
        // and finishes the refresh at once, without waiting for the result.
        if (playWithPopup == null) {
            playWithPopup = new PlayWithPopupWindow(getContext(), new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (presenter != null) {
                        presenter.loadPlayWithList(roomId);
                        refreshLayout.finishRefresh();
                    }
                }
            });
            // Both the show and dismiss animations are 200 ms vertical slides between offset 0.5
            // and 0.
            playWithPopup.setShowAnimation(playWithPopup.getTranslateVerticalAnimation(0.5f, 0.0f, 200));
            playWithPopup.setDismissAnimation(playWithPopup.getTranslateVerticalAnimation(0.0f, 0.5f, 200));
        }
        playWithPopup.q(true);
        playWithPopup.setBackgroundColor(Color.TRANSPARENT);
        playWithPopup.l(false);
        playWithPopup.setPopupGravity(Gravity.RIGHT);
        // The cached list is shown immediately, and the load that follows refreshes it through
        // onPlayWithLoaded.
        playWithPopup.setData(playWithList);
        playWithPopup.showPopupWindow(v);
        presenter.loadPlayWithList(roomId);
    }

    private String formatGoldGuardText(int num) {
        // The count is capped at 999, so 1200 gives "金守护 999" and 35 gives "金守护 35". The silver
        // variant below caps at 9999 instead.
        return "金守护 " + (999 < num ? 999 : num);
    }

    private String formatSilverGuardText(int num) {
        return "银守护 " + (9999 < num ? 9999 : num);
    }

    // Shows the focus reward dialog once after 30 seconds unless the viewer is the anchor
    private void scheduleFocusReward(User user) {
        // Each call replaces handler and remindRunnable, so release cancels only the latest one.
        // When it fires, the runnable also skips if the live has ended or the activity is
        // finishing. After showing the dialog it stores today's date under
        // "remind_focus_packet_push_reward_time".
        handler = new Handler();
        remindRunnable = new Runnable() {
            @Override
            public void run() {
                if (anchorUid != UserManager.getUid() && !liveEnded && getActivity() != null
                        && !getActivity().isFinishing()) {
                    focusRewardDialog = new FocusRewardDialog.Builder(getActivity(), user)
                            .roomId(roomId)
                            .roomType(roomViewModel.getRoomMode())
                            .landscape(isLandscape)
                            .remind(true)
                            .build();
                    focusRewardDialog.show();
                    PreferenceHelper.getDefault().put("remind_focus_packet_push_reward_time", DateUtils.getCurrentDate());
                }
            }
        };
        handler.postDelayed(remindRunnable, 30000L);
    }

    private boolean isRemindedToday() {
        // Returns true when the date stored by the reminder equals today's date from DateUtils. A
        // missing value therefore means not reminded.
        String time = PreferenceHelper.getDefault().getString("remind_focus_packet_push_reward_time");
        String today = DateUtils.getCurrentDate();
        if (TextUtils.equals(today, time)) return true;
        return false;
    }

    private void showRightTop() {
        // Acts only when the group is GONE. Clearing the listener removes the end callback left by
        // hideRightTop, so that callback cannot set GONE after this fade-in. A hide that is still
        // fading leaves the view VISIBLE, so a show requested during it does nothing.
        if (rightTopView != null && View.GONE == rightTopView.getVisibility()) {
            int interval = ANIM_DURATION_SHORT;
            rightTopView.setVisibility(View.VISIBLE);
            rightTopView.animate().setListener(null)
                    .setDuration(interval)
                    .alpha(1f)
                    .start();
        }
    }

    private void hideRightTop() {
        if (rightTopView != null && rightTopView.getVisibility() == View.VISIBLE) {
            int interval = ANIM_DURATION_LONG;

            // The view stays VISIBLE while it fades to alpha 0, and the end callback then sets
            // GONE, which is the state showRightTop waits for.
            rightTopView.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rightTopView.setVisibility(View.GONE);
                }
            })
                    .setDuration(interval)
                    .alpha(0)
                    .start();
        }
    }

    private void registerTopCallback() {
        // Danmu show and hide events then drive showRightTop and hideRightTop through
        // ChatTopCallback.
        if (bottomMenuListener != null) {
            bottomMenuListener.setDanmuViewListener(new ChatTopCallback());
        }
    }

    private void updateNickMarquee() {
        if(anchorNickView == null || anchorNickScroll == null) return;
        // Posting defers the width check until the new text has been laid out. Only a nickname
        // wider than 56 dp starts the marquee, two seconds later.
        anchorNickView.post(() -> {
            if(anchorNickView == null || anchorNickScroll == null) return;
            if (anchorNickView.getWidth() > DensityUtil.dp2px(56)) {
                DelayUtil.postDelayed(marqueeRunnable, 2000);
            }
        });
    }

    /**
     * Counts the marquee passes down from 3. startMarquee reads it before it is decremented, so
     * the passes run with the values 3, 2, 1 and 0.
     */
    private int marqueeCount = 3;

    private AnimatorListenerAdapter marqueeEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Trace of a run: the runnable plays pass 3 and the count drops to 2. Each animation
            // end then plays passes 2, 1 and 0 in turn. After pass 0 the count is -1, so the
            // nickname is reset to translation 0 with a 56 dp ellipsized width.
            if (marqueeCount >= 0) {
                startMarquee();
                marqueeCount = marqueeCount - 1;
            } else {
                anchorNickView.setTranslationX(0);
                anchorNickView.setWidth(DensityUtil.dp2px(56));
                anchorNickView.setEllipsize(TextUtils.TruncateAt.END);
                marqueeInterpolator = null;
            }
        }
    };

    /**
     * Plays the first pass from the nickname's current position. The decrement runs before the
     * animation ends, so the end listener sees 2.
     */
    private Runnable marqueeRunnable = () -> {
        startMarquee();
        marqueeCount--;
    };

    // Scrolls the nickname to the left; the last pass brings it back to its start position
    private void startMarquee() {
        if(anchorNickView == null || anchorNickScroll == null)return;
        // Every pass except the first starts with the nickname placed just off the right edge of
        // the scroll view.
        if (marqueeCount != 3) {
            anchorNickView.setTranslationX(anchorNickScroll.getWidth());
        }
        int distance;
        int widthDp;

        if (marqueeInterpolator == null) {
            marqueeInterpolator = new LinearInterpolator();
        }

        // Pass 0 slides the text from the right edge back to 0 over the scroll view's width.
        // Passes 1 to 3 move it left by its own width, and the first pass only crosses the
        // nickname width because it starts at 0.
        if (marqueeCount == 0) {
            distance = 0;
            widthDp = DensityUtil.px2dp(anchorNickScroll.getWidth());
        } else {
            distance = anchorNickView.getWidth();
            widthDp = marqueeCount == 3 ? DensityUtil.px2dp(anchorNickView.getWidth()) : DensityUtil.px2dp(anchorNickView.getWidth() + anchorNickScroll.getWidth());
        }
        // The duration is 30 ms per dp of travel. For example, a 100 dp nickname on the first pass
        // takes 3000 ms.
        anchorNickView.animate().setListener(marqueeEndListener).setInterpolator(marqueeInterpolator).translationX(-distance).setDuration(widthDp * 30).start();
    }

    private void openGuardPage() {
        // In landscape the guard page opens as a RankH5Dialog with the params under
        // "KEY_PARAM_GUARD". In portrait it opens as a full web view. The noble and star light
        // pages below follow the same rule.
        ParamGuard pGuard = new ParamGuard(roomId + "", anchorNo, anchorNickname, anchorPortrait);
        if (isLandscape) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_GUARD", pGuard);
            showRankDialog(bundle);
            return;
        }
        openWebView(H5ParamUtil.toUrl(pGuard));
    }

    private void showChatGuide() {
        // Reveals the notice bar and sets the preference before showing the guide, so the delayed
        // guide in initViews runs at most once per install. The dialog's close callback does
        // nothing.
        chatNoticeView.setVisibility(View.VISIBLE);
        PreferenceHelper.getInstance("Constant").put("IS_ROOM_CHAT_GUARD", true);
        RoomChatGuideDialog dialog = new RoomChatGuideDialog();
        dialog.show(getActivity().getSupportFragmentManager(), "NobleImGuideDialog");
        // Executing pending transactions attaches the dialog at once, before its guide listener is
        // set.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        dialog.setGuideListener(new NobleImGuideDialog.GuideListener() {
            @Override
            public void onClose() {
            }
        });
    }

    private void openNoblePage() {
        AnalyticsManager.getInstance().trackEventById(3641);
        // Noble expiry, status and weight come from the logged-in user's noble info.
        ParamNoble paramNoble = new ParamNoble(roomId, anchorNo, anchorNickname, anchorPortrait,
                UserManager.getNobleInfo().endTime, UserManager.getNobleInfo().status, UserManager.getNobleInfo().weight);
        if (isLandscape) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_NOBLE", paramNoble);
            showRankDialog(bundle);
            return;
        }

        String url = H5ParamUtil.toUrl(paramNoble);
        // The portrait noble page uses its own route flags: no toolbar, with the rank top type,
        // rather than going through openWebView.
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withBoolean("show_tool_bar", false)
                .withBoolean("rank_h5_top_type", true)
                .withString("web", H5UrlUtil.appendRoomParams(url, roomId + "", roomViewModel.getCategoryId() + ""))
                .withBoolean("shareable", false)
                .navigation();
    }

    private void openStarLightPage() {
        ParamStarLight paramStarLight = new ParamStarLight(roomId + "", anchorNo, anchorNickname, UserManager.getNickname(), UserManager.getPortrait(), UserManager.getLevel() + "");
        if (isLandscape) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_STAR_LIGHT", paramStarLight);
            showRankDialog(bundle);
            return;
        }
        openWebView(H5ParamUtil.toUrl(paramStarLight));
    }

    private void openWebView(String url) {
        // Room id and category id are appended to every page URL. The page opens with a visible
        // status bar and a non-black toolbar, and sharing is off.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", H5UrlUtil.appendRoomParams(url, roomId + "", roomViewModel.getCategoryId() + ""))
                .withBoolean("status_bar_visible", true)
                .withBoolean("show_tool_bar", true)
                .withBoolean("black_tool_bar", false)
                .withBoolean("shareable", false)
                .navigation();

    }

    private void showRankPopup() {
        // An open popup is closed, and a new one is always built, sized by the current
        // orientation: 280 dp wide in landscape, or scaled from 520 by 375 in portrait.
        if (rankPopup != null && rankPopup.isShowing()) {
            rankPopup.dismiss();
        }
        String url = H5UrlUtil.build(StrategyConfig.Urls.CHAT_RANK_URL, roomId + "");
        if (isLandscape) {
            rankPopup = new RankWebPopup(getContext(), rightTopView, DensityUtil.dp2px(280), -1, 5);
        } else {
            rankPopup = new RankWebPopup(getContext(), rightTopView, PopupSizeUtil.scale(520, 375));
        }

        rankPopup.setListener(new RankWebPopup.Listener() {
            @Override
            public void onUserClick(String jumpToRoomId) {
                if (!TextUtils.isEmpty(jumpToRoomId)) {
                    // The id from the web page is used as a user id. The card is marked removable
                    // only when that id equals this room id.
                    int rid = Integer.parseInt(jumpToRoomId);
                    User user = new User(rid);
                    showUserCard(0, user, rid == roomId);
                }
            }

            @Override
            public void onHeightChange(int count) {
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onLoaded() {

            }
        });
        rankPopup.load(url, roomId + "", roomViewModel.getCategoryId() + "", false);
    }

    private void showUserCard(int pos, User user, boolean removable) {
        // Reads the play-with state and pull URL from the stream controller, when the room has one.
        ChatRoomStreamContract.ChatRoomStreamView streamComponent = findController(ChatRoomStreamContract.ChatRoomStreamView.class);
        // Without a stream controller, hasPlayWith is false and the pull URL is null.
        boolean hasPlayWith = streamComponent != null && streamComponent.hasPlayWith(user.uid);
        String pullUrl = streamComponent == null ? null : streamComponent.getPullUrl();

        userCardDialog = new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .roomId(roomId)
                .roomType(roomViewModel.getRoomMode())
                .anchor(anchorNickname, anchorNo)
                .landscape(isLandscape)
                .fromLiveRoom(true)
                .hasPlayWith(hasPlayWith)
                .pullUrl(pullUrl)
                .roomIdText(String.valueOf(roomId))
                .removable(removable)
                .build();
        userCardDialog.show();
    }

    private String formatCount(long event) {
        // Groups the digits in threes with commas, so 1234567 becomes "1,234,567" and 0 becomes
        // "0".
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(event);
    }

    public void setTopListener(TopBarReadyListener topListener){
        this.topListener = topListener;
    }

    private void showRankDialog(Bundle bundle) {
        // The last dialog is kept in rankDialog so that an orientation change can dismiss it.
        rankDialog = new RankH5Dialog();
        rankDialog.setArguments(bundle);
        rankDialog.show(getActivity().getSupportFragmentManager(), "rankH5Dialog");
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    private void showNoticePopup(View anchor, boolean isOwner) {
        // The popup is built once and reused. Its text and owner mode are reset on every show, and
        // it closes on an outside touch or the back key.
        if (noticePopup == null) {
            noticePopup = new NoticePopupWindow(getContext());
        }
        noticePopup.setNotice(chatNotice, isOwner);
        noticePopup.setAllowDismissWhenTouchOutside(true);
        noticePopup.setBackPressEnable(true);
        noticePopup.setBackgroundColor(Color.TRANSPARENT);
        noticePopup.setPopupGravity(Gravity.BOTTOM);
        noticePopup.showPopupWindow(anchor);
    }

    private boolean showChatNotice(String notice, boolean owner) {
        // Returns whether a notice exists. An empty notice shows one prompt to the owner and
        // another to viewers. The mark and a click handler that opens the notice popup are set in
        // both cases, replacing the previous handler.
        boolean hasNotice = true;
        if (StringUtil.isEmpty(notice)) {
            hasNotice = false;
            if (owner) {
                noticeTextView.setText("请编辑房间玩法");
            } else {
                noticeTextView.setText("房主没有编辑玩法噢");
            }
        } else {
            noticeTextView.setText(notice, TextView.BufferType.SPANNABLE);
        }
        noticeMarkView.setVisibility(View.VISIBLE);
        chatNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticePopup(v, owner);

            }
        });
        return hasNotice;
    }

    private Runnable loadUsersRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run removes any queued copy before queuing the next one ten seconds later, so
            // only one poll stays pending. During a touch the timer still advances, but that run's
            // load is skipped.
            LogUtil.debug(TAG, "loadLiveUsers runnable");
            TaskScheduler.remove(loadUsersRunnable);
            TaskScheduler.postDelayed(loadUsersRunnable, 10 * 1000);

            if (isUserTouching) {
                return;
            }
            presenter.loadLiveUsers(roomId);
        }
    };

    /**
     * Only the show and hide events of the danmu view act, fading the right-top group in and out.
     */
    class ChatTopCallback implements DanmuViewListener {
        @Override
        public void onShow() {
            showRightTop();
        }

        @Override
        public void onHide() {
            hideRightTop();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }
    }

    /**
     * Fired once from initViews, after views, observers and the presenter are set up.
     */
    public interface TopBarReadyListener {
        void onReady();
    }
}
