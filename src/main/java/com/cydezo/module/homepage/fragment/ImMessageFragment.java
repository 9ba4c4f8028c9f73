/*
 * Hosts the private-message screen. It has a header whose title reflects a hosting setting fetched
 * from the server on every resume, and a child RecentContactsFragment whose taps go to
 * ContactClickHandler. Views are inflated in onCreateView, and the list is attached in
 * onViewCreated. Clicking the title opens the message-setting screen with the last fetched
 * setting. Analytics fire on hide and show changes and on pause and resume, coordinated by
 * isShown, resumedWhileShown and itemClicked; ContactClickHandler sets itemClicked when a row is
 * tapped.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cydezo.biz.core.base.fragment.BaseFragment;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.manager.StrategyManager;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.nim.R;
import com.dravavik.live.tv.model.MessageHostingBean;
import com.netease.nim.uikit.common.server.ApiServiceQM;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * desc   : 私信界面
 */
@Route(path = "/homepage/recentContactsFragment")
public class ImMessageFragment extends BaseFragment {

    /**
     * Child list, created in setupRecentContacts and also driven by the ignore-unread button.
     */
    private RecentContactsFragment recentFragment;

    private View rootView;


    /**
     * Mirrors the last onHiddenChanged state, so show and exit events are logged once per
     * transition; it starts false, so the first unhidden call logs a show.
     */
    private boolean isShown = false;

    /**
     * Set to true in onPause when paused while shown, so onResume logs a matching show; nothing in
     * this class sets it back to false.
     */
    private boolean resumedWhileShown = false;

    /**
     * Package-private so ContactClickHandler can set it; onResume clears it after logging the
     * leave event.
     */
    boolean itemClicked = false;

    /**
     * Device uuid, refreshed in every onResume and copied into analytics models here and in
     * ContactClickHandler.
     */
    public String userId;

    private TextView messageTitle;
    /**
     * Raw open value from the last hosting response, forwarded to the message-setting screen; it
     * stays null until a response with a non-null value arrives.
     */
    private String messageSettingOpen;

    /**
     * Uses rootView, so it runs from onViewCreated, after onCreateView. It prefetches user info
     * for one-to-one recent contacts and ignores any failure or exception. It then builds the list
     * fragment, wires both listeners, and attaches the list.
     */
    private void setupRecentContacts() {
        // 预先拉取单聊联系人的用户信息
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                // Only P2P sessions are collected; other session types are skipped.
                List<String> accountList = new ArrayList<>();
                for (RecentContact contact : recents) {
                    if (contact.getSessionType() == SessionTypeEnum.P2P) {
                        accountList.add(contact.getContactId());
                    }
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accountList);
            }

            @Override
            public void onException(Throwable e) {
            }

            @Override
            public void onFailed(int code) {
            }
        });
        // 最近联系人和未读数
        recentFragment = RecentContactsFragment.newInstance(null);
        recentFragment.setContactClickListener(new ContactClickHandler(this));
        // The ignore-unread button marks every recent contact as read through the child list.
        rootView.findViewById(R.id.ignore_unread).setOnClickListener(v -> {
            if (recentFragment != null) {
                recentFragment.markAllReaded();
            }
        });
        // The isAdded check keeps the child from being added twice. commitAllowingStateLoss lets
        // the commit run even after the host's state was saved, at the cost of the transaction not
        // being restored.
        if (recentFragment != null && !recentFragment.isAdded()) {
            // 最近联系人列表
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(com.cydezo.module.homepage.R.id.frameLayout, recentFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrategyManager.getInstance().init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(com.cydezo.module.homepage.R.layout.fragment_contacts_dialog, null);
        RelativeLayout top = rootView.findViewById(com.cydezo.module.homepage.R.id.rl_immsg_top);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48.0F));
        // The 48dp header is placed under the status bar but pulled up by 10dp. For example, at
        // density 3 with a 72px status bar, the top margin is 72 − 30 = 42px.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight() - DensityUtil.dp2px(10.0F);
        top.setLayoutParams(layoutParams);
        messageTitle = rootView.findViewById(com.cydezo.module.homepage.R.id.message_title);
        messageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/homepage/messageSetting").withString("message_setting_open", messageSettingOpen)
                        .withTransition(com.cydezo.module.homepage.R.anim.top_side_in, 0).navigation(getActivity());
            }
        });
        // The title starts unclickable, and only a hosting response of "0" or "1" makes it
        // clickable.
        messageTitle.setClickable(false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only real transitions log: hiding while shown logs an exit, and unhiding while not shown
        // logs a show. Repeated calls with the same state do nothing, and isAdded skips logging
        // while detached.
        if (hidden && isShown) {
            isShown = false;
            if (isAdded()) {
                AnalyticsManager.getInstance().trackModel(applyViewExitLog());
            }
        } else if (!hidden && !isShown) {
            isShown = true;
            if (isAdded()) {
                AnalyticsManager.getInstance().trackModel(applyViewShowLog());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the event 589 sent in onResume; here the callback marks it as a leave of the
        // msg page.
        AnalyticsManager.getInstance().trackEventByIdWithCallback(589, ImMessageFragment::applyLeaveLog);
        // Pausing while shown logs an exit and records it, so the next resume can log the matching
        // show.
        if (isShown) {
            resumedWhileShown = true;
            if (isAdded()) {
                AnalyticsManager.getInstance().trackModel(applyViewExitLog());
            }
        }
        // A row tap opened another screen, so this pause logs a view of the person page, and
        // onResume logs its leave.
        if (itemClicked) {
            tv.fennevel.analytics.LogEventModel ss = new LogEventModel();
            ss.c = "page";
            ss.a = "view";
            ss.url = "Android::fennevel.tv/msg/person";
            AnalyticsManager.getInstance().trackModel(ss);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the person-page view logged in onPause and clears the flag, so a later pause
        // without a tap logs nothing for that page.
        if (itemClicked) {
            tv.fennevel.analytics.LogEventModel ss = new LogEventModel();
            ss.a = "leave";
            ss.url = "Android::fennevel.tv/msg/person";
            AnalyticsManager.getInstance().trackModel(ss);
            itemClicked = false;
        }
        AnalyticsManager.getInstance().trackEventByIdWithCallback(589, ImMessageFragment::applyViewLog);
        // Refreshed before the show log below, so that model carries the current uuid.
        userId = DeviceUtil.getUuid();
        if (resumedWhileShown && isShown && isAdded()) {
            AnalyticsManager.getInstance().trackModel(applyViewShowLog());
        }

        // The hosting setting is fetched on every resume, and results are observed on the main
        // thread because they update the title view.
        final ApiServiceQM serviceQM = ApiClient.create(ApiServiceQM.class);
        serviceQM.hosting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<MessageHostingBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<MessageHostingBean> beanResponse) {
                        MessageHostingBean data = beanResponse.data;
                        // The response can arrive after the fragment is detached, when
                        // getActivity() and getContext() would return null.
                        if (!isAdded()) {
                            return;
                        }
                        // A missing body or open value leaves both the title and
                        // messageSettingOpen unchanged.
                        if (data == null || data.open == null) {
                            return;
                        }
                        messageSettingOpen = data.open;
                        Spannable.Builder builder = new Spannable.Builder(getActivity());
                        // "-1" shows a plain title and keeps it unclickable. "0" and "1" add a
                        // label and a drawable and make the title open the setting screen. Any
                        // other value appends nothing and leaves clickability as it was.
                        switch (beanResponse.data.open) {
                            case "-1": {
                                builder.append("私信");
                                messageTitle.setClickable(false);
                            }
                            break;
                            case "0": {
                                builder.append("私信(助理关) ");
                                builder.appendImage(ContextCompat.getDrawable(getContext(), com.cydezo.module.homepage.R.drawable.message_setting_updown));
                                messageTitle.setClickable(true);
                            }
                            break;
                            case "1": {
                                builder.append("私信(助理开) ");
                                builder.appendImage(ContextCompat.getDrawable(getContext(), com.cydezo.module.homepage.R.drawable.message_setting_updown));
                                messageTitle.setClickable(true);
                            }
                            break;
                            default: {
                            }
                        }
                        // Runs for every value, including unknown ones, so the title is always
                        // replaced by whatever the builder holds.
                        messageTitle.setText(builder.build());
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecentContacts();
    }

    /// ----------------------打点相关

    LogEventModel applyViewExitLog() {
        // The exit and show models differ only in action and verify, and both read userId at call
        // time.
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action = "exit";
        model.verify = "17000_006";
        model.block = "private_message";
        model.zone = "page_bottom";
        model.carrier = "pm_button";
        model.uuid = userId;
        model.evid = 17000;
        model.type = "s";
        model.evname = "user_click_statis";
        return model;
    }

    LogEventModel applyViewShowLog() {
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action = "view";
        model.verify = "17000_005";
        model.block = "private_message";
        model.zone = "page_bottom";
        model.carrier = "pm_button";
        model.uuid = userId;
        model.evid = 17000;
        model.type = "s";
        model.evname = "user_click_statis";
        return model;
    }

    /**
     * Used as the event-589 callback. It fills url, c and a on the model supplied by the analytics
     * manager and returns it, and applyLeaveLog below does the same with a leave action.
     */
    static LogEventModel applyViewLog(LogEventModel model) {
        model.url = "Android::fennevel.tv/msg";
        model.c = "page";
        model.a = "view";
        return model;
    }

    static LogEventModel applyLeaveLog(LogEventModel model) {
        model.url = "Android::fennevel.tv/msg";
        model.c = "page";
        model.a = "leave";
        return model;
    }
}
