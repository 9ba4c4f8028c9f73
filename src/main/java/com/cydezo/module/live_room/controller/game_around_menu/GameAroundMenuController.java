/*
 * Runs the landscape overlay menu of a game live room: a top bar (back, title, share, settings,
 * TV, definition, follow, viewer count), a bottom bar (play, refresh, hot words, input, gift,
 * danmu toggle) and a lock button. The menu views come from a ViewStub that is inflated on the
 * first full-screen change, so until then every view field is null and most view updates are
 * guarded. Taps from the gesture view call onScreenToggle to turn the orientation, and
 * onFullScreenChanged then shows or hides the menu after a 200 ms timer. One shared Handler holds
 * the 5-second auto-hide, which show, input, lock and portrait paths cancel or restart. Clicks go
 * to the presenter or to sibling controllers found with findController, and danmu input state is
 * broadcast to the registered DanmuInputStateListeners.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ClickUtil;
import com.cydezo.biz.strategy.config.AutoPlayConfig;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.widget.popup.ChatBanPopup;
import com.cydezo.lib.util.CountFormatUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenOrientationUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.LiveRoomHost;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.action.game.GameActionContract;
import com.cydezo.module.live_room.controller.activity.game.GameLiveActivityContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuInputStateListener;
import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.dialog.HorLiveLineQualityDialog;
import com.cydezo.module.live_room.dialog.HorLiveSettingDialog;
import com.cydezo.module.live_room.dialog.hotword.HotWordDialog;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module.live_room.util.ShareHelper;
import com.cydezo.module.live_room.util.SystemUiUtil;
import com.cydezo.module.live_room.util.stub.ViewStubInflateTask;
import com.cydezo.module.live_room.util.stub.ViewStubInflater;
import com.cydezo.module.live_room.widget.GameGestureDetectorView;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.Line;
import com.dravavik.live.tv.model.RoomLines;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.utils.DeviceUtils;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.arch.annotation.Priority;

/**
 * 横屏游戏菜单 Controller
 *
 */
@Presenter(GameAroundLPresenter.class)
public class GameAroundMenuController extends BaseController<GameAroundMenuContract.GameAroundMenuPresenterActions> implements GameAroundMenuContract.GameAroundMenuViewActions, View.OnClickListener, GameGestureDetectorView.OnShowControllerListener, HorLiveSettingDialog.OnSettingChangeListener, HorLiveLineQualityDialog.OnLineChangeListener {
    /**
     * Log tag, used when the room info observer records the chosen play URL.
     */
    public static final String TAG = GameAroundMenuController.class.getSimpleName();

    /**
     * Animation lengths in milliseconds: 180 for sliding bars back in and 200 for sliding them
     * out.
     */
    private static final int ANIM_DURATION_SHORT = 180;
    private static final int ANIM_DURATION_MEDIUM = 200;

    /**
     * 是否是全屏
     */
    private boolean fullScreen;

    /**
     * 是否允许点击屏幕切换横竖屏
     */
    private boolean screenSwitchEnabled = true;

    /**
     * 横屏菜单的显示与隐藏
     */
    private boolean menuShowing;

    /**
     * 是否弹出了输入框
     */
    private boolean inputShowing;

    /**
     * 当前所在房间Id
     */
    private int roomId;

    /**
     * Looked up in initViews and set to null as soon as inflation is handed off, so the land menu
     * is inflated at most once.
     */
    private ViewStub landMenuStub;

    /**
     * Snapshot of the room info taken when the menu is inflated; the share button uses it.
     */
    private NewRoomInfoModel roomInfo;

    /**
     * A new settings dialog is built on each settings click; this field keeps only the latest one.
     */
    private HorLiveSettingDialog settingDialog;

    /**
     * Built lazily on the first definition click and then reused; its listener is detached in
     * releaseResources.
     */
    private HorLiveLineQualityDialog lineQualityDialog;


    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;
    /**
     * Holds only the auto-hide task. removeCallbacksAndMessages(null) drops everything pending on
     * it, which cancels a scheduled dismiss.
     */
    private Handler handler;

    /**
     * Reports screen taps and show/hide gestures back through OnShowControllerListener, and gets
     * the full-screen, lock and float states from this controller.
     */
    private GameGestureDetectorView gestureView;


    /**
     * Outer container of the land menu, visible only while fullScreen is true.
     */
    private RelativeLayout rootView;

    private RelativeLayout topRootView;
    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private ImageView settingButton;
    private ImageView tvButton;
    private TextView definitionText;
    private TextView anchorNameText;
    private Button followButton;
    private TextView viewNumText;


    private LinearLayout bottomRootView;
    private ImageView playButton;
    private ImageView refreshButton;
    private ImageView hotButton;
    private TextView inputText;
    private ImageView giftButton;
    private ImageView danmuButton;
    private ImageButton lockButton;


    /**
     * Landscape danmu input; it replaces both bars while the user types.
     */
    private RecreationSendDanmuView danmuSendView;

    /**
     * Last state passed to setFollowed; the follow button click reads it through isFollowing.
     */
    private boolean followed; // 是否关注主播
    /**
     * Source of the first line in a default-CDN line group, filled by the room info observer and
     * only logged here.
     */
    private String playUrl;

    /**
     * Current lock state, flipped from the lock button's selected state on each click.
     */
    private boolean locked;

    //---------------------------------弹幕列表控件的回调 S--------------------------------------------
    List<DanmuInputStateListener> danmuListeners;
    //---------------------------------弹幕列表控件的回调 E--------------------------------------------

    private DanmuListContract.DanmuListView inputListener;
    /**
     * Created when the menu is inflated, so showChatBanPopup returns early until inputText exists.
     */
    private ChatBanPopup chatBanPopup;
    /**
     * Boxed so that null means no speaking-restriction status has arrived yet; canShowChatBan
     * relies on that null.
     */
    private Integer bannerType;			//用户发言限制类型
    private Boolean sendPermission;		//用户发言权限

    /**
     * The listener list is created here so that setDanmuCallback can register listeners before the
     * menu is inflated.
     */
    public GameAroundMenuController(ControllerActivity context) {
        super(context);
        if (danmuListeners == null) {
            danmuListeners = new ArrayList<>();
        }
    }

    /**
     * 点击屏幕时回调
     */
    @Override
    public void onScreenToggle() {

        // Cleared through setLoading or setScreenSwitchEnabled; while it is false, taps leave the
        // orientation alone.
        if (!screenSwitchEnabled) {
            return;
        }

        // Assumes the host is a GameLiveActivity, the class that provides the orientation lock
        // helper.
        GameLiveActivity activity = (GameLiveActivity) getControllerActivity();
        // In full screen a tap goes back to portrait. showMenu schedules the 5-second auto-hide
        // through setLockButtonVisible, and the next line cancels it, so the menu stays up.
        if (fullScreen) {
            activity.getOrientationLockHelper().restorePortrait();
            showMenu();
            handler.removeCallbacksAndMessages(null);
        } else {
            // Only asks for landscape; menu state is left as it is here.
            activity.getOrientationLockHelper().toLandscape();
        }
    }

    @Override
    public void showMenu() {
        // Sets menuShowing, slides both bars in, shows the lock button (which starts the auto-hide
        // timer) and tells the gesture view the float controls are up.
        menuShowing = true;
        showMenuViews();
        setLockButtonVisible(true);
        gestureView.setShowFloatStatus(true);
        adjustRootMargin();
        SystemUiUtil.updateSystemUi(getActivity(), true, true);
    }

    @Override
    public void dismiss() {
        // The system UI is updated only when no danmu input is open; the bars are hidden either
        // way.
        menuShowing = false;
        if (!inputShowing) {
            SystemUiUtil.updateSystemUi(getActivity(), true, false);
        }
        hideMenuViews();
        setLockButtonVisible(false);
        gestureView.setShowFloatStatus(false);

    }

    /**
     * 屏幕横竖屏切换时回调
     *
     * @param isFullScreen 是否全屏
     */
    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Records the new mode, pushes it to the gesture view and, on the first call, inflates the
        // land menu so the views below exist.
        super.onFullScreenChanged(isFullScreen);

        fullScreen = isFullScreen;

        gestureView.setIsFullScreen(fullScreen);

        inflateLandMenu();

        // 不论全屏还是半屏都需要状态切换
        if (playButton != null) {
            // The play button's selected state mirrors the global auto-play setting, both in
            // portrait and in landscape.
            playButton.setSelected(AutoPlayConfig.getInstance().isAutoPlay());
        }

        if (rootView != null) {
            rootView.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        }
        if (fullScreen) {
            final GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);
            if (playerView != null) {
                playerView.getPlayer();

                // The gesture view gets the current screen width as the video width.
                int tempVideoWidth = ScreenOrientationUtil.getScreenWidth();
                gestureView.setVideoWidth(tempVideoWidth);
            }
            ScreenUtils.setNavigationBarColor(getControllerActivity(), 0xCC000000);

            ToolbarContract.View toolbarView = findController(ToolbarContract.View.class);
            if (toolbarView != null) {
                // Toolbar visible means the menu should start hidden; otherwise it is shown and
                // the 5-second auto-hide starts. Both wait 200 ms and then run on the main thread.
                if (toolbarView.isToolbarVisible()) {
                    // 200ms 后，隐藏菜单
                    BaseViewModel.get(getActivity())
                            .add(Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(v -> dismiss()));
                } else {
                    // 200ms 后，显示菜单
                    BaseViewModel.get(getActivity())
                            .add(Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(v -> {
                                        showMenu();
                                        scheduleAutoHide();
                                    }));
                }
            }
        } else {
            // Portrait resets the navigation bar color and cancels any pending auto-hide.
            ScreenUtils.setNavigationBarColor(getControllerActivity(), 0);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        // Both view models come from a LiveRoomHost when the host is one; otherwise they are
        // activity-scoped instances from ViewModelProviders.
        if (getHost() instanceof LiveRoomHost) {
            roomViewModel = ((LiveRoomHost) getHost()).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);
        }

        if (getHost() instanceof LiveRoomHost) {
            danmuViewModel = ((LiveRoomHost) getHost()).getDanmuViewModel();
        } else {
            danmuViewModel = ViewModelProviders.of(getControllerActivity()).get(DanmuViewModel.class);
        }
        // Scans the line groups on each room info update; when more than one group is marked
        // defaultCdn, the last one wins.
        roomViewModel.getRoomInfo().observe(getControllerActivity(), newRoomInfoModel -> {
            if (newRoomInfoModel.lines != null) {
                for (int i = 0; i < newRoomInfoModel.lines.size(); i++) {
                    if (newRoomInfoModel.lines.get(i).defaultCdn) {
                        playUrl = newRoomInfoModel.lines.get(i).lines.get(0).src;
                        LogUtil.info(TAG, "playUrl == " + playUrl);
                    }
                }
            }
        });
        // Read once here; getUserId returns this value and the inflated menu asks the presenter
        // for the online count with it.
        roomId = roomViewModel.getRoomId();
    }

    @Override
    public void initViews() {
        // Must run before the first onFullScreenChanged, because both the stub and the Handler
        // used by the menu methods are set here.
        landMenuStub = findView(R.id.vs_game_around_menu_land);
        handler = new Handler();

        // Socket and event bus registrations are undone in releaseResources.
        presenter.registerSocket();
        presenter.registerEventBus();
        gestureView = findView(R.id.gameGestureView);
        gestureView.setContext(getControllerActivity());
        gestureView.setOnShowControllerListener(this);
    }

    /**
     * 全屏手势控制菜单的显示与隐藏
     *
     * @param hideMenu true 时隐藏菜单
     */
    @Override
    public void setControlsVisible(boolean hideMenu) {
        // The parameter means "hide": true dismisses the menu and false shows it.
        if (hideMenu) {
            dismiss();
        } else {
            showMenu();
        }
    }

    @Override
    public void releaseResources() {
        // Stops the presenter's subscriptions, cancels auto-hide and nulls the listener list so
        // later setDanmuCallback calls are ignored. It also resets both saved quality indexes to
        // -1 and detaches the line dialog.
        presenter.unregisterSocket();
        presenter.unregisterEventBus();
        handler.removeCallbacksAndMessages(null);
        if (danmuListeners != null) {
            danmuListeners.clear();
            danmuListeners = null;
        }
        LineQualityUtil.saveRowQuality(-1);
        LineQualityUtil.saveColumnQuality(-1);
        if (lineQualityDialog != null) {
            lineQualityDialog.setListener(null);
        }
    }

    @Override
    public void show() {
        showMenu();
    }

    @Override
    public void hide() {
        dismiss();
    }

    /** While loading (no other page over the room), taps may turn the screen. */
    @Override
    public void setLoading(boolean loading) {
        // The loading flag becomes the screen-switch flag as it is.
        setScreenSwitchEnabled(loading);
    }

    @Override
    public void showPlayTypeError() {
        // Forwards to the activity presenter only when one is registered.
        GameLiveActivityContract.GameLivePresenterContract liveRoomPresenter =
                findController(GameLiveActivityContract.GameLivePresenterContract.class);
        if (liveRoomPresenter != null) {
            liveRoomPresenter.onPlayTypeError();
        }
    }


    /**
     * set follow state
     *
     * @param followed 是否已关注
     */
    @Override
    public void setFollowed(boolean followed) {
        // The button is restyled only if the menu has been inflated; the flag is kept either way.
        this.followed = followed;
        System.out.println(this.followed + "---" + followButton);
        if (followButton != null) {
            if (followed) {
                followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow_unable);
                followButton.setText("已关注");
            } else {
                followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow);
                followButton.setText("关注");
            }
        }
    }

    @Override
    public void setFollowEnabled(boolean enabled) {
        // true slides the bars out and false slides them in; menuShowing and the auto-hide timer
        // are left alone.
        if (enabled) {
            hideMenuViews();
        } else {
            showMenuViews();
        }
    }

    @Override
    public boolean isFollowing() {
        return followed;
    }

    @Override
    public void setFollowButtonVisible(boolean follow) {
        // The argument is the current following state. false follows at once. true asks for
        // confirmation: the positive button unfollows, while cancel and the negative button keep
        // the followed look.
        if (!follow) {
            presenter.follow();
        } else {
            String msg = getContext().getString(R.string.unfollow_dialog_msg);
            AwesomeDialog.with(getContext())
                    .setMessage(msg)
                    .setOnCancelListener((DialogInterface.OnCancelListener) (dialog) -> {
                        followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow_unable);
                        followButton.setText("已关注");
                    })
                    .setPositiveButton(getContext().getString(R.string.unfollow_dialog_ok), (v, data) -> {
                        ((GameAroundMenuContract.GameAroundMenuPresenterActions) presenter).unfollow();
                    }).setNegativeButton(getContext().getString(R.string.unfollow_dialog_cancel), (v, data) -> {
                followButton.setBackgroundResource(R.drawable.module_live_room_shape_follow_unable);
                followButton.setText("已关注");
            }).create().show();
        }
    }

    @Override
    public void setOnlineCount(int onlineCount) {
        // This count only configures the danmu input's colors; setOnlineCount2 updates the viewer
        // text.
        if (danmuSendView != null) {
            danmuSendView.setDanmuColorConfig(onlineCount);
        }
    }


    @Override
    public void setOnlineCount2(int onlineCount) {
        if (viewNumText != null) {
            // Formats the count, e.g. 12000 becomes whatever CountFormatUtil returns for "12000",
            // placed in the "watching" label.
            String online = CountFormatUtil.formatCount(String.valueOf(onlineCount));
            viewNumText.setText(String.format("%s人正在观看", online));
        }
    }

    @Override
    public int getUserId() {
        // Returns the room id read in initViewModels.
        return roomId;
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }


    @Override
    public void showError() {
        if (danmuSendView != null) {
            danmuSendView.showError();
        }
    }

    @Override
    public void showLoading() {
        if (danmuSendView != null) {
            danmuSendView.dismissInput();
        }
    }

    @Override
    public void jumpTo(Class<?> key) {
        // Keeps the found controller as the target for sent danmu only if it is a DanmuListView;
        // otherwise the earlier target stays.
        Object listener = findController(key);
        if (listener != null && listener instanceof DanmuListContract.DanmuListView) {
            this.inputListener = (DanmuListContract.DanmuListView) listener;
        }
    }

    /**
     * 设置粉丝等级考核，是否可以发言，权限
     * @param isFansGroup true代表可以发言
     * @param type   发言限制类型：1 对应长条背景，2 对应短条背景
     */
    @Override
    public void updateStatus(boolean isFansGroup, int type) {
        // The status is always stored so later clicks can check it, but the popup opens only in
        // full screen.
        bannerType = type;
        sendPermission = isFansGroup;
        if (!fullScreen) {
            return;
        }
        showChatBanPopup();
    }

    @Override
    public void showLockButton() {
        // Shows the lock button and restarts the 5-second timer, which then dismisses the whole
        // menu.
        lockButton.setVisibility(View.VISIBLE);
        scheduleAutoHide();
    }

    @Override
    public boolean isMenuVisible() {
        return menuShowing;
    }

    @Override
    public void setHorDanmuAlpha(int progress) {
        // Passes the setting's progress value to the landscape danmu controller unchanged.
        GameHorDanmuContract.View hordanmuView = findController(GameHorDanmuContract.View.class);

        if (hordanmuView != null) {
            hordanmuView.setDanmuAlpha(progress);
        }
    }

    @Override
    public void applyVideoLayout(int layout) {
        // 设置视频比例
        final GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);
        if (playerView != null) {
            // Layout constant goes straight to the player; nothing happens if no player controller
            // is registered.
            playerView.getPlayer().setVideoLayout(layout);
        }
    }

    @Override
    public void showCurrentLine(Line line) {
        // Labels the definition button with the active line's name once the menu exists.
        if (definitionText != null) {
            definitionText.setText(line.name);
        }
    }

    @Override
    public void showUser(User user) {
        // Only in full screen with the input inflated: pre-fills a mention of the user and opens
        // the input.
        if (danmuSendView != null && fullScreen) {
            danmuSendView.showInputAtUser(user);
            showDanmuInput();
        }
    }

    @Override
    public void setDanmuCallback(DanmuInputStateListener callback) {
        // Listeners are kept for the controller's life and ignored after releaseResources.
        if (danmuListeners != null) {
            danmuListeners.add(callback);
        }
    }

    @Override
    public void showRoomInfo(NewRoomInfoModel newRoomInfoModel) {
        if (danmuSendView != null) {
            danmuSendView.setRoomInfoModel(newRoomInfoModel);
        }
    }

    @Override
    public void switchLine(Line line) {
        GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);

        if (playerView != null) {
            // Hands the line's plain source, encrypted source and rate to the player controller.
            playerView.playLine(line.src, line.encryptSrc, line.rate);
        }
    }

    @Override
    public void refreshRoom() {
        if (danmuSendView != null) {
            // Reuses the danmu input's normal button click handler to refresh.
            danmuSendView.getNormalBtn().performClick();
        }
    }

    @Override
    public void onFollowFailed() {
        if (danmuSendView != null) {
            danmuSendView.onFollowFailed();
        }
    }

    @Override
    public void onPlayerPause() {
        GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);
        if (playerView != null) {
            // Resets the player before starting it again.
            playerView.resetPlay();
            playerView.getPlayer().start();
        }
    }

    @Override
    public void setScreenSwitchEnabled(boolean enabled) {
        screenSwitchEnabled = enabled;
    }

    /**
     * Restarts the 5-second window: any earlier pending dismiss is dropped first, so repeated
     * calls do not stack.
     */
    private void scheduleAutoHide() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::dismiss, 5000);
    }

    /**
     * Slides the view by its own height and fades it to 0 without changing visibility, e.g. a 120
     * px bottom bar moves to translationY 120. The listener is cleared so no earlier animation
     * listener fires.
     */
    private void animateOutView(final View view, final boolean down) {
        if (view == null)
            return;

        view.animate()
                .setListener(null)
                .setDuration(ANIM_DURATION_MEDIUM)
                .translationY(down ? view.getHeight() : -view.getHeight())
                .alpha(0)
                .start();
    }

    /**
     * Undoes animateOutView by returning to translationY 0 and full opacity.
     */
    private void animateShowView(final View view) {
        if (view == null)
            return;

        view.animate()
                .setListener(null)
                .setDuration(ANIM_DURATION_SHORT)
                .translationY(0)
                .alpha(1)
                .start();
    }

    /**
     * A null stub means either the menu was already inflated or initViews has not run.
     */
    private void inflateLandMenu() {
        if (landMenuStub == null) {
            return;
        }

        ViewStubInflateTask inflateTask = new ViewStubInflateTask();
        inflateTask.viewStub = landMenuStub;
        // Binds every menu view, fills title, anchor name, viewer count and definition, and wires
        // the click and danmu listeners.
        inflateTask.onInflated = v -> {
            rootView = findView(R.id.fl_root_view);
            topRootView = findView(R.id.fl_top_root_view);
            backButton = findView(R.id.ivBtnBack);
            titleText = findView(R.id.tvAnchorTitle);
            shareButton = findView(R.id.ivTopMenuShare);
            settingButton = findView(R.id.ivTopMenuSet);
            tvButton = findView(R.id.ivTopMenuTv);
            definitionText = findView(R.id.tvDefinite);
            anchorNameText = findView(R.id.tvAnchorName);
            followButton = findView(R.id.btnTopFollow);
            viewNumText = findView(R.id.tvViewNum);
            bottomRootView = findView(R.id.ll_bottom_root_view);
            playButton = findView(R.id.ivGameBottomMenuPlayLand);
            refreshButton = findView(R.id.ivGameBottomMenuRefreshLand);
            hotButton = findView(R.id.ivBottomMenuHotLand);
            inputText = findView(R.id.etBottomMenuInputLand);
            giftButton = findView(R.id.ivGameBottomMenuGiftLand);
            danmuButton = findView(R.id.ivGameBottomMenuDanMuLand);
            lockButton = findView(R.id.ib_lock_land);
            danmuSendView = findView(R.id.recreation_send_barrage_land);

            roomInfo = roomViewModel.getCurrentRoomInfo();
            chatBanPopup = new ChatBanPopup();

            if (roomInfo != null) {
                titleText.setText(roomInfo.title);
                anchorNameText.setText(roomInfo.user.nickname);
                String count = CountFormatUtil.formatCount(String.valueOf(roomInfo.online));
                viewNumText.setText(String.format("%s人正在观看", count));
                // Null line lists count as empty, so a room without lines leaves the definition
                // label as laid out.
                List<RoomLines> roomLines = roomInfo.lines != null ? roomInfo.lines : new ArrayList<>();
                for (RoomLines lines : roomLines) {
                    List<Line> dataList = lines.lines;
                    if (lines.defaultCdn) {
                        // Within default-CDN groups, the label takes the name of the line whose
                        // quality equals LineQualityUtil.chooseQuality for that group; if none
                        // match, the label is unchanged.
                        for (int i = 0; i < dataList.size(); i++) {
                            int quality = LineQualityUtil.chooseQuality(lines);
                            Line line = dataList.get(i);
                            if (quality == line.quality) {
                                definitionText.setText(line.name);
                            }
                        }
                    }
                }
            }
            ((GameAroundMenuContract.GameAroundMenuPresenterActions) presenter).setOnlineCount(roomId);

            backButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            tvButton.setOnClickListener(this);
            definitionText.setOnClickListener(this);
            followButton.setOnClickListener(this);
            playButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            hotButton.setOnClickListener(this);
            inputText.setOnClickListener(this);
            giftButton.setOnClickListener(this);
            danmuButton.setOnClickListener(this);
            lockButton.setOnClickListener(this);

            // Applies the current mode to the freshly inflated root, since this may run after
            // fullScreen was set.
            rootView.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
            adjustRootMargin();

            danmuSendView.setOnSendTextListener((intent) -> {
                onDanmuSent(intent);
            });
            // When the input closes, the bars come back, listeners hear the input is hidden,
            // inputShowing is cleared and the auto-hide restarts.
            danmuSendView.setOnDismissLister(() -> {
                danmuSendView.setVisibility(View.GONE);
                notifyMenuHidden();
                bottomRootView.setVisibility(View.VISIBLE);
                topRootView.setVisibility(View.VISIBLE);
                inputShowing = false;
                scheduleAutoHide();
            });
            // Input changes from the danmu view go through a GameAroundEventForwarder that wraps
            // this controller.
            danmuSendView.setOnInputChangeListener(new GameAroundEventForwarder(this));
            danmuSendView.setDanmuViewModel(danmuViewModel);
            danmuSendView.setRoomViewModel(roomViewModel);
        };
        ViewStubInflater.inflate(inflateTask);
        // Cleared right after handing off the task, so a second full-screen change never
        // re-inflates, even if inflation is deferred.
        landMenuStub = null;
    }

    private void adjustRootMargin() {
        if (rootView == null)
            return;
        // On full displays the root's right margin is forced to 0; otherwise the layout margin
        // stays.
        if (ScreenUtils.isFullDisplay(getControllerActivity())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.rightMargin = 0;
            rootView.setLayoutParams(params);
        }
    }

    private void showMenuViews() {
        animateShowView(topRootView);
        animateShowView(bottomRootView);
        // Besides the bars, the action controller is shown whenever the menu opens.
        GameActionContract.GameActionView actionView = findController(GameActionContract.GameActionView.class);
        if (actionView != null) {
            actionView.setActionVisible(true);
            actionView.showActions();
        }
    }

    private void hideMenuViews() {
        animateOutView(topRootView, false);
        animateOutView(bottomRootView, true);
        // Actions are hidden only in full screen, so in portrait they stay visible while the bars
        // slide away.
        GameActionContract.GameActionView actionView = findController(GameActionContract.GameActionView.class);
        if (actionView != null && fullScreen) {
            actionView.setActionVisible(false);
            actionView.hideActions();
        }
    }

    @Override
    public void setLockButtonVisible(boolean visible) {
        // Cancels any pending task first, so hiding the lock button also stops the auto-hide; only
        // showing it schedules a new 5-second dismiss.
        handler.removeCallbacksAndMessages(null);

        if (lockButton != null) {
            lockButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible) {
            scheduleAutoHide();
        }
    }


    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v == lockButton) {
            // The new lock state is the inverse of the button's selected state, and the button is
            // reselected to match.
            locked = !v.isSelected();
            v.setSelected(locked);
            applyLockState(locked);
        } else if (v == backButton) {
            ((GameLiveActivity) getControllerActivity()).getOrientationLockHelper().restorePortrait();
            handler.removeCallbacksAndMessages(null);
            AnalyticsManager.getInstance().trackEventById(4678);
        } else if (v == hotButton) {
            // The restriction popup replaces the hot word dialog only when a status exists,
            // canShowChatBan allows it and ChatBanPopup reports a ban; logged-out users count as
            // not permitted.
            if (bannerType != null && canShowChatBan()
                    && ChatBanPopup.isBanned(bannerType, UserManager.isLogin() ? sendPermission : false)) {
                showChatBanPopup();
                return;
            }
            dismiss();
            Bundle bundle = new Bundle();
            // Needs the current room info to be present; its hot_word list is passed to the dialog
            // as a Serializable argument.
            bundle.putSerializable("key_param_hot_word", (Serializable) roomViewModel.getCurrentRoomInfo().hot_word);
            HotWordDialog hotWordDialog = new HotWordDialog();
            hotWordDialog.setArguments(bundle);
            hotWordDialog.show(getControllerActivity().getSupportFragmentManager(), "hotWordDialog");
            // Runs pending fragment transactions so the dialog is added immediately.
            getControllerActivity().getSupportFragmentManager().executePendingTransactions();
        } else if (v == shareButton) {
            dismiss();
            new ShareHelper(getControllerActivity(), roomInfo).share();
        } else if (v == followButton) {
            /**
             * 登录成功后，才能关注
             */
            if (!UserManager.isLogin()) {
                // Logged-out users are sent to the phone login route instead of following.
                ARouter.getInstance().build("/login/phone/on").navigation(getActivity());
                return;
            }
            // Passes the current follow state, so an already followed anchor leads to the unfollow
            // confirmation.
            setFollowButtonVisible(isFollowing());
        } else if (v == settingButton) {
            dismiss();
            settingDialog = new HorLiveSettingDialog();
            settingDialog.setListener(this);
            settingDialog.show(getControllerActivity().getSupportFragmentManager(), "horLiveSettingDialog");
            getControllerActivity().getSupportFragmentManager().executePendingTransactions();
            AnalyticsManager.getInstance().trackEventById(4679);
        } else if (v == tvButton) {
            dismiss();
            LogEventModel line = new LogEventModel();
            line.c = "page";
            line.a = "click";
            line.v1 = this.getContext().getResources().getString(R.string.page_click_lebo_touping);
            line.v4 = "2";
            AnalyticsManager.getInstance().trackEvent(line);

            GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);
            if (playerView != null) {
                playerView.getPlayer();
            }
        } else if (v == definitionText) {
            dismiss();
            // The first open creates the dialog and passes true to showDialog; later opens reuse
            // it and pass false.
            if (lineQualityDialog == null) {
                lineQualityDialog = new HorLiveLineQualityDialog();
                lineQualityDialog.setListener(this);
                lineQualityDialog.showDialog(getControllerActivity(), true);
                getControllerActivity().getSupportFragmentManager().executePendingTransactions();
            } else {
                lineQualityDialog.showDialog(getControllerActivity(), false);
                getControllerActivity().getSupportFragmentManager().executePendingTransactions();
            }
            AnalyticsManager.getInstance().trackEventById(4584);
        } else if (v == danmuButton) {
            GameHorDanmuContract.View danmuView = findController(GameHorDanmuContract.View.class);
            // Selected means danmu is hidden: unselected hides danmu and selects the button, and
            // selected does the reverse.
            if (danmuButton.isSelected() == false) {
                if (danmuView != null) {
                    danmuView.hideDanmu();
                }
                danmuButton.setSelected(true);
                ToastUtil.show("弹幕已关闭");
            } else {
                if (danmuView != null) {
                    danmuView.showDanmu();
                }
                danmuButton.setSelected(false);
                ToastUtil.show("弹幕已开启");
            }
        } else if (v == giftButton) {
            dismiss();
            GiftBagListContract.GiftView dialog = findController(GiftBagListContract.GiftView.class);
            if (dialog != null) {
                dialog.show();
            }
        } else if (v == inputText) {
            if (bannerType != null && canShowChatBan()
                    && ChatBanPopup.isBanned(bannerType, UserManager.isLogin() ? sendPermission : false)) {
                showChatBanPopup();
                return;
            }
            showDanmuInput();
        } else if (v == playButton) {
            GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);
            // Selected means playing: a click stops or starts the player and saves the new
            // auto-play choice.
            if (playButton.isSelected()) {
                if (playerView != null) {
                    playerView.getPlayer().stop(false);
                }
                playButton.setSelected(false);
                AutoPlayConfig.getInstance().setAutoPlay(false);
            } else {
                if (playerView != null) {
                    playerView.getPlayer().start();
                }
                playButton.setSelected(true);
                AutoPlayConfig.getInstance().setAutoPlay(true);
            }
        } else if (v == refreshButton) {
            // Refresh stops playback and turns auto-play off, the same end state as pausing with
            // the play button.
            GamePlayerContract.PlayerView playerView = findController(GamePlayerContract.PlayerView.class);
            if (playerView != null) {
                playerView.getPlayer().stop(false);
            }
            playButton.setSelected(false);
            AutoPlayConfig.getInstance().setAutoPlay(false);
        }
    }

    /**
     * Returns false with no status yet, and also for a logged-in user whose permission has not
     * arrived when type is 1; e.g. logged in, sendPermission null and bannerType 2 returns true.
     */
    private boolean canShowChatBan() {
        if (bannerType == null) {
            return false;
        }

        if (UserManager.isLogin() && sendPermission == null && bannerType == 1) {
            return false;
        }

        return true;
    }

    private void showChatBanPopup() {
        if (inputText == null) {
            return;
        }

        if (!canShowChatBan()) {
            return;
        }

        // A missing permission counts as not permitted.
        boolean permit = sendPermission == null ? false : sendPermission;
        // When banned, the open input is closed and the bottom bar restored before the popup is
        // anchored to inputText.
        if (danmuSendView != null && ChatBanPopup.isBanned(bannerType, permit)) {
            danmuSendView.dismissInput();
            danmuSendView.setVisibility(View.GONE);
            notifyMenuHidden();
            bottomRootView.setVisibility(View.VISIBLE);
        }
        chatBanPopup.show(getContext(), (new ChatBanPopup.Builder())
                .setType(bannerType)
                .setPermitted(permit)
                .setGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setOffsetX(DensityUtil.dp2px(118.0F))
                .setOffsetY(DensityUtil.dp2px(50.0F))
                .setBackgroundProvider(() -> {
                    // Type 1 uses the long landscape background and type 2 the short one; any
                    // other type gives 0.
                    switch (bannerType) {
                        case 1:
                            return com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_long;
                        case 2:
                            return com.cydezo.biz.widget.R.drawable.bg_chat_ban_landscape_short;
                        default:
                            return 0;
                    }
                })
                .setAnchor(inputText));
    }

    @Override
    public void showDanmuInput() {
        // Auto-hide is cancelled so the menu is not dismissed while typing; listeners are told
        // before the bars are swapped for the input.
        handler.removeCallbacksAndMessages(null);
        notifyMenuShown();

        bottomRootView.setVisibility(View.GONE);
        danmuSendView.setVisibility(View.VISIBLE);
        topRootView.setVisibility(View.GONE);
        inputShowing = true;

        // A separate Handler is used, so clearing the shared one cannot cancel showing the
        // keyboard 50 ms later.
        new Handler().postDelayed(() -> {
            danmuSendView.showSoftInput();
        }, 50);
        // A tap outside the input view closes the input.
        getControllerActivity().setOnOutsideClickListener(danmuSendView, true, () -> {
            if (danmuSendView != null) {
                danmuSendView.dismissInput();
            }
        });
    }

    /**
     * 回调发送的消息内容
     */
    private void onDanmuSent(Intent data) {
        // Sent text goes to the danmu list controller picked by jumpTo, if any; showLoading then
        // closes the input.
        if (inputListener != null) {
            inputListener.openIntent(data);
        }
        showLoading();
    }

    /**
     * Tells every registered listener that the danmu input opened; notifyMenuHidden mirrors this
     * for closing.
     */
    private void notifyMenuShown() {
        if (danmuListeners != null) {
            for (DanmuInputStateListener listener : danmuListeners) {
                listener.onInputShown();
            }
        }
    }

    private void notifyMenuHidden() {
        if (danmuListeners != null) {
            for (DanmuInputStateListener listener : danmuListeners) {
                listener.onInputHidden();
            }
        }
    }


    @Override
    @Priority(30)
    public boolean onBackPressed() {
        // With priority 30, back is consumed only on supported devices while the gesture view
        // reports landscape; the screen then returns to portrait.
        if (DeviceUtils.isSupported()) {
            if (gestureView != null && gestureView.isLandscape()) {
                ((GameLiveActivity) getControllerActivity()).getOrientationLockHelper().restorePortrait();

                return true;
            }
        }
        return false;
    }

    /**
     * Locking locks gestures, hides the float controls, dismisses the menu and hides the lock
     * button; unlocking reverses each step and restarts auto-hide. The orientation helper is
     * disabled while locked when the activity provides one.
     */
    private void applyLockState(boolean locked) {
        gestureView.setLockStatus(locked);
        gestureView.setShowFloatStatus(!locked);
        setControlsVisible(locked);
        setLockButtonVisible(!locked);

        if (activity instanceof OrientationLockProvider) {
            ((OrientationLockProvider) activity).getOrientationLockHelper().setEnabled(!locked);
        }
    }

}
