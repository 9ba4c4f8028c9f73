/*
 * Drives the user's own "mine" page: bindViews looks up the views, wires clicks and sets up the
 * action tile grid and pull-to-refresh header; updateUser fills the profile, badges and counters
 * from a User, or resets them when nobody is logged in. Every onResume asks the server for a flag
 * and feeds it to updateActionList, which rebuilds the tiles through buildActionList and resizes
 * the grid. Taps go either to handleClick, switched by view id, or to onItemClick, switched by
 * tile type; each usually logs an analytics event, checks login and then routes to a native page
 * or a web view. The flags visibleTracked and pausedWhileVisible keep page view and leave events
 * paired across hide/show and pause/resume.
 */
package com.dravavik.live.tv.ui.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.core.util.H5UrlUtil;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.spannable.span.NoLabelSpan;
import com.cydezo.biz.spannable.span.SpanMovementHelper;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.config.NobleIconUtil;
import com.cydezo.biz.strategy.contact.ServiceContactUtil;
import com.cydezo.biz.strategy.location.LocationHelper;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.biz.strategy.task.TaskRedUtil;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.util.GenderIconUtil;
import com.cydezo.module.homepage.util.UrlBuilder;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.dravavik.live.tv.R;
import com.dravavik.live.tv.boradcast.BroadcastSender;
import com.dravavik.live.tv.contract.MineView;
import com.dravavik.live.tv.home.adapter.MineActionAdapter;
import com.dravavik.live.tv.model.BeiBeiIsShowBean;
import com.dravavik.live.tv.model.MineActionBean;
import com.dravavik.live.tv.model.RPTaskBean;
import com.dravavik.live.tv.presenter.MinePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.http.ApiInterfaceQM;
import la.shanggou.live.models.User;
import la.shanggou.live.widget.RadioPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The presenter of type MinePresenter is reached as mPresenter (used by the pull-to-refresh
 * listener), and the MineView methods below are the callbacks it can invoke on this fragment.
 */
public class MineFragment extends BaseCommFragment<MinePresenter> implements MineView {
    /**
     * Tile type keys: buildActionList stamps one of these on each MineActionBean, and onItemClick
     * finds the tapped tile's branch by comparing its type with them using equals, so each key
     * must stay distinct from the others.
     */
    public static String NOBLE_KEY = "MINE_NOBLE";
    public static String VIP_KEY = "MINE_VIP";
    public static String LIANG_STORE_KEY = "MINE_LIANG_STORE";
    public static String TUJI_STORE_KEY = "MINE_TUJI_STORE";
    public static String TASK_CENTER_KEY = "MINE_TASK_CENTER";
    public static String MY_SKILL_KEY = "MINE_MY_SKILL";
    public static String MY_RIDER_KEY = "MINE_MY_RIDER";
    public static String MEDAL_KEY = "MINE_MEDAL";
    public static String BABE_KEY = "MINE_BABE";
    /**
     * Drawable used in setUserBadges when user.vip.status is 0; openVipIconRes is used for every
     * other case while vipEnabled is on.
     */
    final int vipIconRes = R.drawable.usercard_vip_icon;
    final int openVipIconRes = R.drawable.usercard_openvip_icon;
    private RelativeLayout loginLayout;
    private RelativeLayout userInfoLayout;
    private RelativeLayout hostLayout;
    private RelativeLayout certificationLayout;
    private LinearLayout fansLayout;
    private LinearLayout followsLayout;
    private LinearLayout dynamicLayout;
    private RelativeLayout rechargeLayout;
    private RelativeLayout coinLayout;
    private RelativeLayout levelLayout;
    private RelativeLayout orderLayout;
    private RelativeLayout settingLayout;
    private LinearLayout orderContainer;
    private RelativeLayout contactLayout;
    private LinearLayout verifyLayout;
    private ImageView headImage;
    private TextView levelText;
    private TextView displayIdText;
    private TextView verifyText;
    private TextView certificationText;
    private TextView usernameText;
    private TextView descriptionText;
    private TextView vipText;
    private TextView sendText;
    private TextView fansText;
    private TextView followsText;
    private TextView dynamicText;
    /**
     * Span from the last updateUser call that showed a styled number; it is kept so that the next
     * call can release it before building a new one.
     */
    private NoLabelSpan noSpan;
    private ImageView editProfileImage;
    private VerifyImageView verifyImage;
    private RelativeLayout starMoveLayout;
    private TextView starMoveNumber;
    private Button loginButton;
    private Button copyButton;
    private TextView rechargeNumber;
    private TextView coinNumber;
    private TextView levelNumber;
    private ImageButton editButton;
    private View avatarReviewing;

    /**
     * User from the last updateUser call that reached the end of the method; the next call
     * compares its contribute list against this one.
     */
    private User currentUser;
    /**
     * Refreshed from DeviceUtil in onHiddenChanged and onPause; onResume reads it into a local
     * string.
     */
    private String deviceUuid;
    private RadioPickerView actionPicker;

    private MineActionAdapter actionAdapter;
    private RelativeLayout actionLayout;
    /**
     * List bound to actionAdapter and read by onItemClick. updateActionList clears and refills it
     * in place, so the adapter and the click handler always index the same list.
     */
    private List<MineActionBean> actionBeans;
    /**
     * Scratch list reused and cleared by every buildActionList call; its contents are copied into
     * actionBeans, so they must not be held past the next build.
     */
    private List<MineActionBean> actionBeansCache;
    private ImageButton liveButton;

    /**
     * Logs the click event, then puts the current user's number on the clipboard as plain text and
     * shows it in a toast. Any exception thrown on the way, for example by a detached fragment
     * whose getContext() is null, is caught and dropped, so nothing is copied and no toast
     * appears.
     */
    private void copyTujiId() {

        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 16000;
        model.evname = "wan_bei";
        model.zone = "top_self_info";
        model.carrier = "copy_tuji_id";
        model.action = "click";
        model.block = "my";
        model.verify = "16000_011";

        AnalyticsManager.getInstance().trackModel(model);

        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Concatenating with an empty string turns the number into text whatever its field
            // type, and the same value is then shown in the toast.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, "" + UserManager.getUser().no));
            ToastUtil.show("已复制：" + UserManager.getUser().no);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the adapter and hooks tile taps to onItemClick; bindViews calls it before anything
     * else touches actionAdapter. On the first bind actionBeans is still null, so the grid starts
     * hidden until the response requested in onResume reaches updateActionList.
     */
    private void setupActionList() {
        if (actionBeans != null && actionBeans.size() > 0) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        // updateActionList later calls setData on this adapter, so this method must have run
        // first; otherwise actionAdapter is still null when the server response comes back.
        actionAdapter = new MineActionAdapter(actionBeans, R.layout.item_mine_action);
        actionPicker.setAdapter(actionAdapter);
        // The method reference passes the tapped view and its position straight to onItemClick.
        actionPicker.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Shared target of both VIP badge icons built in setUserBadges. It logs a click with its own
     * verify code and opens the VIP web page without checking login first, unlike the VIP tile in
     * onItemClick.
     */
    private void goVipPage() {
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 16000;
        model.evname = "wan_bei";
        model.zone = "top_self_info";
        model.carrier = "open_vip";
        model.action = "click";
        model.block = "my";
        model.verify = "16000_012";
        AnalyticsManager.getInstance().trackModel(model);
        ARouter
                .getInstance()
                .build("/h5/common/webview")
                .withString("web", H5UrlUtil.buildUrl(StrategyConfig.Urls.VIP))
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * Maps the tapped position back to a tile with a modulo, so a position beyond the list wraps
     * around: with 6 tiles, position 7 picks index 1. The size guard comes first, so an empty or
     * missing list returns before the modulo could divide by zero. A type that matches none of the
     * keys does nothing.
     */
    private void onItemClick(View view, int position) {
        if (actionBeans == null || actionBeans.size() < 1) return;
        MineActionBean mineActionBean = actionBeans.get(position % actionBeans.size());
        if (mineActionBean.type.equals(NOBLE_KEY)) {
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "tuji_noble";
            model.action = "click";
            model.block = "my";

            model.verify = "16000_013";
            AnalyticsManager.getInstance().trackModel(model);
            // The event is tracked before the login check, so a tap by a logged-out user is still
            // counted even though checkLogin sends them to the login page instead.
            if (!checkLogin()) {
                return;
            }
            // Only a user whose noble weight is above 0 and whose noble status is valid goes to
            // the native noble page; everyone else, including expired nobles, gets the noble info
            // web page with a fixed title and status bar color type 1.
            if (UserManager.getNobleWeight() > 0 && UserManager.isNobleValid()) {
                RoutePaths.navigate("/awesome/my/noble");
            } else {
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", "兔几贵族")
                        .withString("web", H5UrlUtil.buildUrl(StrategyConfig.Urls.NOBLE, null, null, null, null))
                        .withInt("status_bar_color_type", 1)
                        .withBoolean("shareable", false)
                        .navigation();
            }
        } else if (mineActionBean.type.equals(VIP_KEY)) {
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "vip_member";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_014";
            AnalyticsManager.getInstance().trackModel(model);
            if (!checkLogin()) {
                return;
            }
            //跳转到VIP页面
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", H5UrlUtil.buildUrl(StrategyConfig.Urls.VIP))
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (mineActionBean.type.equals(LIANG_STORE_KEY)) {
            // Unlike the other store tile, this branch has no checkLogin call: it logs the click
            // and opens the store with whatever token UserManager currently holds appended to the
            // URL.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "number_shop";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_015";
            AnalyticsManager.getInstance().trackModel(model);

            //跳转到靓号商城
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "靓号商城")
                    .withBoolean("show_tool_bar", true)
                    .withString("web", UrlBuilder.appendToken(StrategyConfig.Urls.LIANG_STORE, UserManager.getToken()))
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (mineActionBean.type.equals(TUJI_STORE_KEY)) {
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "tuji_shop";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_016";
            AnalyticsManager.getInstance().trackModel(model);
            if (!checkLogin()) {
                return;
            }
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withBoolean("show_tool_bar", true)
                    .withString("title", "兔几商城")
                    .withString("web", UrlBuilder.appendToken(StrategyConfig.Urls.TUJI_STORE, UserManager.getToken()))
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (mineActionBean.type.equals(TASK_CENTER_KEY)) {
            // After the regular click event, logged-in users also produce a second event through
            // the shared taskEventModel, and the task red dot is cleared before the task center
            // page opens.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "task_center";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_017";
            AnalyticsManager.getInstance().trackModel(model);

            if (!checkLogin()) {
                return;
            }

            // taskEventModel is one instance shared with the fans click in handleClick; these four
            // fields are overwritten before each track, and any other field keeps the value from
            // earlier use.
            taskEventModel.a = "click";
            taskEventModel.c = "my";
            taskEventModel.evtvalue = "task";
            taskEventModel.evtname = "每日任务";
            AnalyticsManager.getInstance().trackModel(taskEventModel);

            // Cleared before navigating, so the red dot is gone by the time the user comes back to
            // this page.
            TaskRedUtil.clearTaskRed();
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "任务中心")
                    .withString("web", UrlBuilder.appendToken(StrategyConfig.Urls.TASK_CENTER, UserManager.getToken()))
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (mineActionBean.type.equals(MY_RIDER_KEY)) {
            //跳转到我的坐骑

            LogEventModel model = new LogEventModel();
            // Logged before the login check like most tiles; the ride page URL is built with
            // H5UrlUtil rather than with an appended token.
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "my_ride";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_019";
            AnalyticsManager.getInstance().trackModel(model);
            if (!checkLogin()) {
                return;
            }
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "我的坐骑")
                    .withString("web", H5UrlUtil.buildUrl(StrategyConfig.Urls.MY_RIDE))
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (mineActionBean.type.equals(MEDAL_KEY)) {
            //跳转到勋章

            LogEventModel model = new LogEventModel();
            // Medal tile: logs its own verify code, then opens the native medal page once the user
            // is logged in.
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "favor_medal";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_020";
            AnalyticsManager.getInstance().trackModel(model);
            if (!checkLogin()) {
                return;
            }
            RoutePaths.navigate("/awesome/my/medal");
        } else if (mineActionBean.type.equals(BABE_KEY)) {
            //申请贝贝
            if (!checkLogin()) {
                return;
            }
            // Kept in a field so onDestroy can release it. A new helper is created on each tap, and
            // the previous tap's helper is released first.
            if (popupHelper != null) {
                popupHelper.destroy();
            }
            // The helper gets the host activity and a callback bound to this fragment;
            // startLocation begins the request. No analytics event is logged for this tile.
            popupHelper = new LocationHelper(getActivity(), new LocationCallback(this));
            popupHelper.startLocation();
        } else if (mineActionBean.type.equals(MY_SKILL_KEY)) {
            //跳转到我的技能
            if (!checkLogin()) {
                return;
            }
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 16000;
            model.evname = "wan_bei";
            model.zone = "mid_tuji_info";
            model.carrier = "my_skill";
            model.action = "click";
            model.block = "my";
            model.verify = "16000_018";
            AnalyticsManager.getInstance().trackModel(model);
            RoutePaths.navigate("/friend/myskill");
        }

    }

    /**
     * Fills the shared cache with tiles in a fixed order: noble, VIP, special number store, item
     * store, task center, ride, medal, and last either the skill tile or the apply tile. Ride and
     * medal are always added, so the result holds between 2 and 8 tiles; with every config flag on
     * it holds 8, and updateActionList then lays it out in two rows. The returned list is the
     * cache itself, so callers must copy it before the next call.
     */
    private List<MineActionBean> buildActionList(boolean isBackgroundChecking) {
        if (actionBeansCache == null) {
            actionBeansCache = new ArrayList<>();
        }
        // Clearing first keeps repeated builds, one per onResume, from stacking duplicate tiles.
        actionBeansCache.clear();

        if (AppConfigManager.getInstance().openNoble) {
            // The noble tile's label depends on the same weight and validity test that onItemClick
            // uses to pick its destination, plus a login check and a null check on the noble
            // object.
            if (UserManager.isLogin() && UserManager.getUser().noble != null && UserManager.getUser().noble.weight > 0 && UserManager.isNobleValid()) {
                actionBeansCache.add(new MineActionBean(NOBLE_KEY, "我的贵族"));
            } else {
                actionBeansCache.add(new MineActionBean(NOBLE_KEY, "兔几贵族"));
            }
        }
        if (AppConfigManager.getInstance().vipEnabled) {
            actionBeansCache.add(new MineActionBean(VIP_KEY, "VIP会员"));
        }

        if (AppConfigManager.getInstance().specialNummallEnabled) {
            actionBeansCache.add(new MineActionBean(LIANG_STORE_KEY, "靓号商城"));
        }

        if (AppConfigManager.getInstance().itemMallEnabled) {
            actionBeansCache.add(new MineActionBean(TUJI_STORE_KEY, "兔几商城"));
        }

        if (AppConfigManager.getInstance().taskCenterEnabled) {
            actionBeansCache.add(new MineActionBean(TASK_CENTER_KEY, "任务中心"));
        }

        actionBeansCache.add(new MineActionBean(MY_RIDER_KEY, "我的坐骑"));
        actionBeansCache.add(new MineActionBean(MEDAL_KEY, "真爱勋章"));

        if (AppConfigManager.getInstance().yueBaiEnabled) {
            // A skill status of exactly "1" shows the skill tile; any other status, including
            // null, adds the apply tile, which carries the flag received from the server in
            // onResume.
            if ("1".equals(UserManager.getSkillStatus())) {
                actionBeansCache.add(new MineActionBean(MY_SKILL_KEY, "我的技能"));
            } else if (isBackgroundChecking) {
                actionBeansCache.add(new MineActionBean(BABE_KEY, "申请贝贝", isBackgroundChecking));
            } else {
                actionBeansCache.add(new MineActionBean(BABE_KEY, "申请贝贝", isBackgroundChecking));
            }
        }


        return actionBeansCache;
    }


    /**
     * Returns true when a user is logged in. Otherwise it opens the phone login page from the host
     * activity with request code 1 and returns false, and every caller stops there.
     */
    private boolean checkLogin() {
        if (!UserManager.isLogin()) {     //未登录
            ARouter.getInstance().build("/login/phone/on")
                    .navigation(getHostActivity(), 1);
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setLoginState(boolean isLogin) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void refreshTaskRed() {

    }

    @Override
    public void showTaskList(List<RPTaskBean> rpTaskBeanList) {

    }

    /**
     * Broadcasts the task red dot action through BroadcastSender so that other components
     * listening for that action string can show the red dot.
     */
    @Override
    public void sendTaskRedShow() {
        BroadcastSender.send("BROARD_TASK_RED_SHOW");
    }

    @Override
    public void setTaskButtonVisible(boolean visible) {

    }

    @Override
    public void setNotifyVisible(boolean hasNotify) {

    }

    /**
     * Order matters here: views are looked up and listeners attached first, setupActionList
     * creates the adapter before any server response can use it, and the config flags toggle
     * optional sections before the refresh header is configured. Clicks registered with this are
     * switched by view id in handleClick.
     */
    @Override
    protected void bindViews(View mineView) {
        verifyImage = mineView.findViewById(R.id.verify_image);
        headImage = mineView.findViewById(R.id.iv_me_head);
        avatarReviewing = mineView.findViewById(R.id.avatar_reviewing);
        loginButton = mineView.findViewById(R.id.tv_my_login);
        loginButton.setOnClickListener(this);
        loginLayout = mineView.findViewById(R.id.layout_my_login);
        loginLayout.setOnClickListener(this);
        userInfoLayout = mineView.findViewById(R.id.layout_my_user_info);
        usernameText = mineView.findViewById(R.id.text_my_username);
        usernameText.setOnClickListener(this);
        levelText = mineView.findViewById(R.id.text_my_lever);
        // Without this movement method, the clickable VIP icons that setUserBadges places in
        // levelText would not receive taps.
        levelText.setMovementMethod(SpanMovementHelper.getInstance());
        displayIdText = mineView.findViewById(R.id.text_my_displayid);
        verifyLayout = mineView.findViewById(R.id.ll_rz);
        verifyText = mineView.findViewById(R.id.tv_verify);
        copyButton = mineView.findViewById(R.id.btn_copy);
        descriptionText = mineView.findViewById(R.id.text_my_description);
        certificationText = mineView.findViewById(R.id.tv_me_certification_stata);
        vipText = mineView.findViewById(R.id.my_card_vip);
        sendText = mineView.findViewById(R.id.text_send_niubi);
        fansText = mineView.findViewById(R.id.text_my_fans);
        followsText = mineView.findViewById(R.id.text_my_follows);
        dynamicText = mineView.findViewById(R.id.text_my_dynamic);
        fansLayout = mineView.findViewById(R.id.layout_my_fans);
        followsLayout = mineView.findViewById(R.id.layout_my_follows);
        dynamicLayout = mineView.findViewById(R.id.layout_my_dynamic);
        rechargeLayout = mineView.findViewById(R.id.layout_me_recharge);
        coinLayout = mineView.findViewById(R.id.layout_me_coin);
        levelLayout = mineView.findViewById(R.id.layout_me_level);
        orderLayout = mineView.findViewById(R.id.layout_me_order);
        orderContainer = mineView.findViewById(R.id.ll_layout_me_order);
        contactLayout = mineView.findViewById(R.id.layout_me_contactus);
        settingLayout = mineView.findViewById(R.id.layout_me_setting);
        hostLayout = mineView.findViewById(R.id.layout_me_host);
        certificationLayout = mineView.findViewById(R.id.layout_me_certification);
        editProfileImage = mineView.findViewById(R.id.image_edit_profile);
        editButton = mineView.findViewById(R.id.ib_edit_userinfo);
        rechargeNumber = mineView.findViewById(R.id.iv_me_recharge_number);
        coinNumber = mineView.findViewById(R.id.iv_me_coin_number);
        levelNumber = mineView.findViewById(R.id.tv_me_level_no);

        starMoveLayout = mineView.findViewById(R.id.layout_me_star_move);
        starMoveNumber = mineView.findViewById(R.id.iv_me_star_move_number);

        actionLayout = mineView.findViewById(R.id.mine_action_rl);
        actionPicker = mineView.findViewById(R.id.viewpager_mine_action);
        liveButton = mineView.findViewById(R.id.mine_openvedio_ibtn);
        liveButton.setOnClickListener(this);

        setupActionList();

        userInfoLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);

        starMoveLayout.setOnClickListener(this);

        levelLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        editProfileImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // A view holds only one click listener, so the lambda on the copy button replaces the
        // listener set above; taps on the button and on the number text both run copyTujiId
        // instead of going through handleClick.
        displayIdText.setOnClickListener(v -> copyTujiId());
        copyButton.setOnClickListener(v -> copyTujiId());

        // The coin earnings row follows the same config flag as the task center tile in
        // buildActionList.
        if (AppConfigManager.getInstance().taskCenterEnabled) {
            coinLayout.setVisibility(View.VISIBLE);
        } else {
            coinLayout.setVisibility(View.GONE);
        }

        // The order records section is tied to yueBaiEnabled, the same flag that gates the skill
        // and apply tiles.
        if (AppConfigManager.getInstance().yueBaiEnabled) {
            orderContainer.setVisibility(View.VISIBLE);
        } else {
            orderContainer.setVisibility(View.GONE);
        }

        refreshData();
        refreshTaskRed();

        RefreshLayout refreshLayout = mineView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));

        final View topView = mineView.findViewById(R.id.ll_top);
        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topView.setElevation(DensityUtil.dp2px(2f));
        }
        final View titleView = mineView.findViewById(R.id.tv_title);

        // As the header is pulled, the top bar fades out: alpha is 1 minus the pull percent capped
        // at 1, so at 40% it is 0.6, and at 100% or beyond it is 0 and the bar is invisible.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                topView.setAlpha(1 - Math.min(percent, 1));
            }
        });
        // The title starts fully transparent and the top bar has no background color, so only the
        // elevation and its contents show at first.
        titleView.setAlpha(0);
        topView.setBackgroundColor(Color.TRANSPARENT);
        //下拉刷新
        refreshLayout.setOnRefreshListener(layout -> {
            // finishRefresh runs right after the load is requested, so the header closes without
            // waiting for the user info to come back.
            mPresenter.loadUserInfo();
            refreshLayout.finishRefresh();
        });
    }

    /**
     * The default EventBus registration spans onCreate to onDestroy, while the top bus
     * registration spans onViewCreated to onDestroyView; each register is paired with the
     * unregister in the matching teardown method.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location helper from the last apply tap, if there was one, before the
        // fragment goes away.
        if (popupHelper != null) {
            popupHelper.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus refuses to register a class that has no method annotated with Subscribe, so this
     * method is what lets the registration in onCreate succeed; events are delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getTopEventBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.getTopEventBus().register(this);
    }

    /**
     * True between a "view" event and the matching "leave" event sent by onHiddenChanged; onResume
     * also reads it to decide whether to log a view again.
     */
    private boolean visibleTracked = false;// 当用户真正可见时上报

    /**
     * Sends leave events only when the page goes from counted-as-visible to hidden, and view
     * events only when it goes from not-counted to shown, so repeated calls with the same hidden
     * value log nothing. Example: show, show, hide logs one view and one leave. The flag flips
     * even when the fragment is not added, in which case no events are sent but later calls stay
     * paired.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // deviceUuid is refreshed here, but the events below read the id from DeviceUtil again
        // rather than using this field.
        deviceUuid = DeviceUtil.getUuid();
        if (hidden && visibleTracked) {
            visibleTracked = false;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.c = "page";
                model.a = "leave";
                model.url = getString(R.string.url_my);
                AnalyticsManager.getInstance().trackModel(model);

                // A second, more detailed exit event goes out alongside the generic page leave
                // event, using the same event id family as the view event sent below.
                LogEventModel logmodel = new LogEventModel();
                logmodel.new_flag = 1;
                logmodel.action = "exit";
                logmodel.verify = "13000_017";
                logmodel.block = "my_homepage";
                logmodel.zone = "my_homepage";
                logmodel.carrier = "my_homepage";
                logmodel.uuid = DeviceUtil.getUuid();
                logmodel.type = "s";
                logmodel.evid = 13000;
                logmodel.evname = "user_behavior_statis";
                AnalyticsManager.getInstance().trackModel(logmodel);
            }
        } else if (!hidden && !visibleTracked) {
            visibleTracked = true;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.c = "page";
                model.a = "view";
                model.url = getString(R.string.url_my);
                AnalyticsManager.getInstance().trackModel(model);

                LogEventModel logmodel = new LogEventModel();
                logmodel.new_flag = 1;
                logmodel.action = "view";
                logmodel.verify = "13000_016";
                logmodel.block = "my_homepage";
                logmodel.zone = "my_homepage";
                logmodel.carrier = "my_homepage";
                logmodel.uuid = DeviceUtil.getUuid();
                logmodel.type = "s";
                logmodel.evid = 13000;
                logmodel.evname = "user_behavior_statis";
                AnalyticsManager.getInstance().trackModel(logmodel);
            }
        }
    }

    /**
     * Set in onPause when leave events were sent while the page counted as visible; onResume
     * checks it to send the matching view event.
     */
    private boolean pausedWhileVisible = false;

    /**
     * When the page counts as visible, sends the same pair of leave events as onHiddenChanged and
     * marks pausedWhileVisible. visibleTracked is left true, so the page still counts as shown
     * when it resumes or is later hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        deviceUuid = DeviceUtil.getUuid();
        if (visibleTracked) {
            pausedWhileVisible = true;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.c = "page";
                model.a = "leave";
                model.url = getString(R.string.url_my);
                AnalyticsManager.getInstance().trackModel(model);

                LogEventModel logmodel = new LogEventModel();
                logmodel.new_flag = 1;
                logmodel.action = "exit";
                logmodel.verify = "13000_017";
                logmodel.block = "my_homepage";
                logmodel.zone = "my_homepage";
                logmodel.carrier = "my_homepage";
                logmodel.uuid = DeviceUtil.getUuid();
                logmodel.type = "s";
                logmodel.evid = 13000;
                logmodel.evname = "user_behavior_statis";
                AnalyticsManager.getInstance().trackModel(logmodel);
            }
        }
    }

    /**
     * Sends only the detailed view event again after a pause while visible; the generic page view
     * event is not repeated. Then, on every resume, it asks the server whether the apply entry is
     * flagged and rebuilds the tile grid from the answer.
     */
    @Override
    public void onResume() {
        super.onResume();
        String strTxt = "onResume: " + deviceUuid;

        if (pausedWhileVisible && visibleTracked && isAdded()) {

            LogEventModel logmodel = new LogEventModel();
            logmodel.new_flag = 1;
            logmodel.action = "view";
            logmodel.verify = "13000_016";
            logmodel.block = "my_homepage";
            logmodel.zone = "my_homepage";
            logmodel.carrier = "my_homepage";
            logmodel.uuid = DeviceUtil.getUuid();
            logmodel.type = "s";
            logmodel.evid = 13000;
            logmodel.evname = "user_behavior_statis";
            AnalyticsManager.getInstance().trackModel(logmodel);
        }

        // The response is observed on the main thread because updateActionList touches views and
        // the adapter.
        ApiClient.create(ApiInterfaceQM.class)
                .beibeiIsShow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<BeiBeiIsShowBean>>() {

                    // A failed request still rebuilds the tiles, with the flag off, so the grid
                    // reflects the current config and login state either way.
                    @Override
                    public void onFail(Throwable tr) {
                        super.onFail(tr);
                        updateActionList(false);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<BeiBeiIsShowBean> response) {

                        // Only a task_new_show value of exactly "1" turns the flag on; any other
                        // value, or a response without data, rebuilds with the flag off.
                        if (response.data != null) {
                            if (response.data.task_new_show.equals("1")) {
                                updateActionList(true);
                            } else {
                                updateActionList(false);
                            }
                        } else {
                            updateActionList(false);
                        }

                    }
                });

    }

    /**
     * Location helper from the most recent apply tap; onItemClick destroys the previous one before
     * replacing it, and onDestroy releases the last one.
     */
    private LocationHelper popupHelper;
    /**
     * Single event model reused for the task and fans events; the tracked fields are rewritten
     * before each use.
     */
    private LogEventModel taskEventModel = new LogEventModel();

    //刷新操作部分
    private void updateActionList(boolean isBackgroundChecking) {
        if (actionBeans != null) {
            actionBeans.clear();
        } else {
            actionBeans = new ArrayList<>();
        }
        // Items are copied instead of keeping the returned reference, because that list is the
        // cache that the next buildActionList call clears.
        actionBeans.addAll(buildActionList(isBackgroundChecking));
        if (actionBeans.size() == 0) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }

        actionAdapter.setData(actionBeans);

        // The cast requires the picker's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionPicker.getLayoutParams();

        if (actionBeans != null && actionBeans.size() > 4) {
            actionPicker.setRowSize(2);
            layoutParams.height = DensityUtil.dp2px(160f);
        } else {
            actionPicker.setRowSize(1);
            layoutParams.height = DensityUtil.dp2px(80f);
        }
        // Reassigning the layout params makes the new height take effect; the row count set above
        // must agree with the height chosen in the same branch.
        actionPicker.setLayoutParams(layoutParams);
        actionPicker.setColumnSize(4);

    }

    /**
     * Builds the text of levelText from spans: gender icon and level span only when level is above
     * 0, the noble icon when weight is above 0, nobles are visible and the drawable resolves, and
     * a VIP icon while vipEnabled is on. The nickname is set separately on usernameText. A user at
     * level 0 with no noble and VIP off ends up with an empty levelText.
     */
    private void setUserBadges(User user) {
        //组装用户的角色，等级，vip，贵族等图标
        Spannable.Builder builder = new Spannable.Builder(getHostActivity());
        // Text size is set in pixels converted from 15dp, so the spans scale with screen density.
        builder.textSize(DensityUtil.dp2px(15f));

        if (user.level > 0) {
            builder.appendImage(GenderIconUtil.getGenderIcon(getContext(), user.gender));
            builder.append(" ");
            // The level span is given levelText as its host view.
            builder.appendSpan(new LevelSpan(getContext(), user.level, levelText));
        }

        if (user.noble != null && user.noble.weight > 0 && UserManager.isNobleVisible()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), NobleIconUtil.getNobleIcon(user.noble.weight));
            if (drawable != null) {
                builder.append(" ");
                builder.appendImage(drawable);
            }
        }

        //兔几vip  会员判断
        if (AppConfigManager.getInstance().vipEnabled) {
            // With vipEnabled on, one of the two icons is always shown: vipIconRes when vip.status is
            // 0, openVipIconRes otherwise. Both open the VIP page. With vipEnabled off, the username
            // keeps whatever color it had before.
            if (user.vip != null && user.vip.status == 0) {
                builder.append(" ");
                builder.appendClickableImage(ContextCompat.getDrawable(getContext(), vipIconRes), new View.OnClickListener[]{view -> goVipPage()});
                usernameText.setTextColor(Color.parseColor("#FF204A"));
            } else {
                builder.append(" ");
                builder.appendClickableImage(ContextCompat.getDrawable(getContext(), openVipIconRes), new View.OnClickListener[]{view -> goVipPage()});
                usernameText.setTextColor(Color.parseColor("#222222"));
            }
        }


        // The nickname is set on every call, independent of which badges were added.
        usernameText.setText(user.nickname);
        levelText.setText(builder.build());
    }

    /**
     * Sets the avatar review marker to hidden first and loads the counter font on both branches.
     * When logged in, a null user returns at once and leaves every other view as it was. The two
     * returns near the end skip the final assignment, so currentUser stays on the previous user
     * whenever the contribute list is empty or unchanged.
     */
    @Override
    public void updateUser(User user) {
        avatarReviewing.setVisibility(View.GONE);
        // Typeface.createFromAsset throws if the font asset is missing, and it is loaded on every
        // call.
        Typeface mTypeface = Typeface.createFromAsset(getHostActivity().getAssets(), "fonts/BebasNeue_Bold.otf");

        if (UserManager.isLogin()) {
            if (user == null) return;
            ImageLoader.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, headImage, true);
            if (user.avatarIsReviewing()) {
                avatarReviewing.setVisibility(View.VISIBLE);
            } else {
                avatarReviewing.setVisibility(View.GONE);
            }

            // The host row reads the authed level from UserManager's user rather than from the
            // user argument: a value of 2 or more shows the row and attaches its click listener,
            // while 1 or less hides it. The certification text is set in both cases even though
            // the row may be hidden.
            if (UserManager.getUser().authed > 1) {
                hostLayout.setVisibility(View.VISIBLE);
                certificationText.setText("已认证");
                hostLayout.setOnClickListener(this);
            } else {
                certificationText.setText("未认证");
                hostLayout.setVisibility(View.GONE);
            }

            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // When rich is null, the diamond, coin and star amounts keep the text from the
            // previous call.
            if (user.rich != null) {
                rechargeNumber.setText(user.rich.diamond + "钻石");
                coinNumber.setText(user.rich.coin + "金币");

                starMoveNumber.setText(user.rich.starmovement + "星动");
            }
            levelNumber.setText(user.level + "级");

            setUserBadges(user);

            sendText.setVisibility(View.VISIBLE);

            // A diamond count of 0 empties the text, but the view stays visible because of the
            // call above.
            if (user.diamond != 0) {
                sendText.setText("送出" + user.diamond + "钻石");
            } else {
                sendText.setText("");
            }

            // The image is made visible before the noble check, so when noble is null it keeps
            // whatever image or verify state it had before.
            verifyImage.setVisibility(View.VISIBLE);

            //兔几贵族
            if (user.noble != null) {
                if (user.isNoble() && user.statusIsNomal()) {
                    verifyImage.setImageResource(NobleIconUtil.getNobleIcon(user.getNobleWeight()));
                } else if (user.isNoble() && user.statusIsProtect()) {
                    verifyImage.setVerify(user.verified);
                } else {
                    verifyImage.setVerify(user.verified);
                }
            }


            // A number type above 0 gets a styled number span of 47.33dp by 19dp; type 0 or below
            // falls back to plain text with the number appended.
            if (user.noType > 0) {
                Spannable.Builder tempBuilder = new Spannable.Builder(getContext());
                tempBuilder.append("兔几号：");

                // 靓号需要更换颜色，先释放旧的，避免多个
                if (noSpan != null) {
                    noSpan.release();
                }
                noSpan = new NoLabelSpan(getActivity(), user.getNoString(), user.noType, displayIdText, DensityUtil.dp2px(47.33f), DensityUtil.dp2px(19f));
                tempBuilder.appendSpan(noSpan);
                displayIdText.setText(tempBuilder.build());
            } else {
                displayIdText.setText("兔几号：" + user.no);
            }


            // The label is chosen from user.verified: 2, 3, 4 and 5 each have their own label, and
            // any other value keeps 个人认证. Example: verified 4 shows 网红认证 followed by the info
            // text. An empty or null verifiedInfo hides the whole row.
            if (!TextUtils.isEmpty(user.verifiedInfo)) {
                verifyLayout.setVisibility(View.VISIBLE);
                String verifyType = "个人认证";
                switch (user.verified) {
                    case 2:
                        verifyType = "机构认证";
                        break;
                    case 3:
                        verifyType = "明星认证";
                        break;
                    case 4:
                        verifyType = "网红认证";
                        break;
                    case 5:
                        verifyType = "官方认证";
                        break;
                    default:
                        break;
                }
                verifyText.setText(verifyType + "：" + user.verifiedInfo);
            } else {
                verifyLayout.setVisibility(View.GONE);
            }

            descriptionText.setText(user.description);
            vipText.setText(user.verifiedInfo);

            // showVerified alone decides visibility, independent of the emptiness test applied to
            // verifiedInfo above.
            if (user.showVerified()) {
                vipText.setVisibility(View.VISIBLE);
            } else {
                vipText.setVisibility(View.GONE);
            }
            // The bold counter font is applied on both branches so the numbers look the same
            // whether or not a user is logged in.
            fansText.setTypeface(mTypeface, Typeface.BOLD);
            followsText.setTypeface(mTypeface, Typeface.BOLD);
            dynamicText.setTypeface(mTypeface, Typeface.BOLD);

            fansText.setText(String.valueOf(user.fans));
            followsText.setText(String.valueOf(user.follows));
            dynamicText.setText(String.valueOf(user.dynamicCount));

            // Both returns end the method before currentUser is updated: the first when there is
            // no contribute list, the second when it equals the one from the last stored user.
            List<User> contribute = user.contribute;
            if (contribute == null || contribute.isEmpty()) {
                return;
            }
            if (currentUser != null) {
                if (user.contribute.equals(currentUser.contribute)) {
                    return;
                }
            }

        } else {
            // Logged-out state: the default avatar, login row shown, user rows hidden, the verify
            // image reset with 0, amount texts cleared and every counter shown as "0".
            headImage.setImageResource(R.drawable.img_default_avatar);
            sendText.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            hostLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            avatarReviewing.setVisibility(View.GONE);
            verifyImage.setVerify(0);
            levelNumber.setText("");
            certificationText.setText("");
            rechargeNumber.setText("");
            coinNumber.setText("");
            starMoveNumber.setText("");
            fansText.setTypeface(mTypeface, Typeface.BOLD);
            followsText.setTypeface(mTypeface, Typeface.BOLD);
            dynamicText.setTypeface(mTypeface, Typeface.BOLD);
            fansText.setText("0");
            followsText.setText("0");
            dynamicText.setText("0");

        }
        // Reached after the logged-out reset and after the logged-in path only when the contribute
        // list is non-empty and differs from the stored one.
        currentUser = user;
    }

    /**
     * Dispatches clicks by view id. Most cases log an event with their own verify code, check
     * login and then navigate. Some cases check UserManager.isLogin and call RoutePaths.navigate
     * for login, while others use checkLogin, which opens login from the host activity with
     * request code 1. Ids with no case do nothing.
     */
    @Override
    protected void handleClick(View v) {
        LogEventModel model;
        switch (v.getId()) {
            // The login button and the row around it share one case, so both log the same carrier
            // and open the phone login page.
            case R.id.layout_my_login:
            case R.id.tv_my_login:            //登录
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "login_button";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_006";
                AnalyticsManager.getInstance().trackModel(model);
                RoutePaths.navigate("/login/phone/on");
                break;
            // Both edit controls share this case; logged-out users go to login, others to the
            // profile edit page.
            case R.id.ib_edit_userinfo:
            case R.id.image_edit_profile:            //编辑
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "edit";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_003";
                AnalyticsManager.getInstance().trackModel(model);

                if (!UserManager.isLogin()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }

                RoutePaths.navigate("/userpage/profile/edit");

                break;
            // The user info row, avatar, nickname and moments counter all open the current user's
            // own page with UserManager.getUid, each logging its own carrier.
            case R.id.layout_my_user_info:        //个人主页
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "self_home";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_007";
                AnalyticsManager.getInstance().trackModel(model);

                if (!UserManager.isLogin()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserManager.getUid())
                        .navigation();

                break;
            case R.id.iv_me_head:
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "portrait";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_004";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserManager.getUid())
                        .navigation();
                break;
            case R.id.text_my_username:
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "nickname";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_005";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserManager.getUid())
                        .navigation();
                break;
            // Logged-in taps also send the second event through the shared taskEventModel before
            // the fans page opens.
            case R.id.layout_my_fans:            //粉丝
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "fans";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_009";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }
                taskEventModel.a = "click";
                taskEventModel.c = "my";
                taskEventModel.evtvalue = "fans";
                taskEventModel.evtname = "我的粉丝";
                AnalyticsManager.getInstance().trackModel(taskEventModel);

                RoutePaths.navigate("/userpage/my/fans");
                break;
            case R.id.layout_my_follows:        //关注
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "favors";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_008";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                RoutePaths.navigate("/userpage/my/follow");
                break;
            case R.id.layout_my_dynamic:            //动态
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "top_self_info";
                model.carrier = "moments";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_010";
                AnalyticsManager.getInstance().trackModel(model);
                if (!UserManager.isLogin()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserManager.getUid())
                        .navigation();
                break;
            case R.id.layout_me_recharge:        //钻石充值
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "my_diamond";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_021";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                RoutePaths.navigate("/money/my/money");
                break;
            // The coin earnings page opens in a web view without the tool bar, with the rank top
            // style on and the user token appended to the URL.
            case R.id.layout_me_coin:            //金币收益
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "coin_benefit";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_022";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/h5/common/webview")
                        .withBoolean("show_tool_bar", false)
                        .withBoolean("rank_h5_top_type", true)
                        .withString("title", "金币收益")
                        .withString("web", UrlBuilder.appendToken(StrategyConfig.Urls.COIN_INCOME, UserManager.getToken()))
                        .withBoolean("shareable", false)
                        .navigation();

                break;

            // Star earnings mirrors the coin case, but with its own URL and title and without any
            // analytics event.
            case R.id.layout_me_star_move:        //星动收益
                if (!checkLogin()) {
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/h5/common/webview")
                        .withBoolean("show_tool_bar", false)
                        .withBoolean("rank_h5_top_type", true)
                        .withString("title", "星动收益")
                        .withString("web", UrlBuilder.appendToken(StrategyConfig.Urls.STAR_INCOME, UserManager.getToken()))
                        .withBoolean("shareable", false)
                        .navigation();
                break;

            // The level page opens through BrowserActivity.start with the level URL and the extra
            // argument 2.
            case R.id.layout_me_level:        //等级
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "my_grade";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_023";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                BrowserActivity.start(getContext(), StrategyConfig.Urls.MY_LEVEL, 2);
                break;

            case R.id.layout_me_host:            //认证/主播
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "anchor_related";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_024";
                AnalyticsManager.getInstance().trackModel(model);
                if (!checkLogin()) {
                    return;
                }

                RoutePaths.navigate("/setting/about/host/info");
                break;
            // No login check here: contact and settings open for logged-out users as well.
            case R.id.layout_me_contactus:       //联系我们
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "contact_server";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_026";
                AnalyticsManager.getInstance().trackModel(model);

                ServiceContactUtil.contact(getActivity());

                break;
            case R.id.layout_me_setting:            //设置
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "setting";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_027";
                AnalyticsManager.getInstance().trackModel(model);

                RoutePaths.navigate("/setting/system/setting");
                break;
            // The cast requires the hosting activity to be HomepageActivity; any other host throws
            // ClassCastException on this tap.
            case R.id.mine_openvedio_ibtn:
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_button";
                model.carrier = "start-live";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_028";
                AnalyticsManager.getInstance().trackModel(model);
                ((HomepageActivity) getActivity()).showLiveDialog();
                break;
            // No login check: a user with a bound mobile gets the certification URL opened through
            // the browser service found by route, and everyone else is sent to the mobile binding
            // page with type 1, mode 0 and the bind title.
            case R.id.layout_me_certification:
                model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "bottom_list_info";
                model.carrier = "Certification";
                model.action = "click";
                model.block = "my";

                model.verify = "16000_025";
                AnalyticsManager.getInstance().trackModel(model);

                if (UserManager.isMobileBound()) {
                    ((BrowserService) ARouter.getInstance()
                            .build("/app/browser/activity/service")
                            .navigation()).open(getActivity(), StrategyConfig.Urls.getCertificationUrl(), 1);
                } else {
                    ARouter.getInstance()
                            .build("/login/verify_mobile")
                            .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                            .withInt("VerifyMobileActivity:KEY_MODE", 0)
                            .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                            .navigation();
                }
                break;
            // The order records page requires login but logs no analytics event; the token is
            // appended to its URL like the other store pages.
            case R.id.layout_me_order:
                if (!checkLogin()) {
                    return;
                }
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", "订单记录")
                        .withString("web", UrlBuilder.appendToken(StrategyConfig.Urls.ORDER_RECORD, UserManager.getToken()))
                        .withBoolean("shareable", false)
                        .navigation();
                break;
            default:
                break;
        }
    }
}
