package com.cydezo.module.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.event.HomeRefreshEvent;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.find.FindFragment;
import com.cydezo.module.homepage.find.FindTabManager;
import com.cydezo.module.homepage.fragment.ImMessageFragment;
import com.cydezo.module.homepage.index.fragment.IndexFragment;
import com.cydezo.module.homepage.presenter.HomePagePresenter;
import com.cydezo.module.homepage.view.HomePageView;
import com.dravavik.live.tv.model.CheckUpdate;
import com.dravavik.live.tv.model.WwPrizeEntity;
import com.dravavik.live.tv.ui.fragment.home.MineFragment;

import la.shanggou.live.cache.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BackPressHandler;

/**
 * The home screen, target of tujitv://mobile.app/homepage/all: hosts the home tabs, fetches the
 * app's configuration and hands its lifecycle to HomePagePresenter, which does the start-up work.
 */
@Route(path = "/homepage/all")
public class HomepageActivity extends BaseCommActivity<HomePagePresenter> implements HomePageView {
    private final HomePagePresenter presenter = new HomePagePresenter();
    /** The bottom tabs' pages, in the bar's order (index, discover, messages, mine), each made when it first shows. */
    private final Fragment[] tabs = new Fragment[4];
    private View[] tabButtons;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter.onCreate(savedInstanceState);
        AppConfigManager.getInstance().requestAppConfig();
        AppConfigManager.getInstance().refreshAppConfig();
        // The discover page's tabs, cached for when it shows.
        FindTabManager.getInstance().requestTabs();
        if (UserManager.isLogin()) {
            presenter.loadWwPrize();
        }
    }

    @Override
    protected void initViews() {
        tabButtons = new View[]{findView(R.id.tab_index), findView(R.id.tab_find), findView(R.id.tab_message), findView(R.id.tab_mine)};
        for (View button : tabButtons) {
            button.setOnClickListener(this);
        }
        onEvent(new HomeRefreshEvent());
        showTab(0);
    }

    /** The page of the bottom tab at index. */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new IndexFragment();
            case 1:
                return new FindFragment();
            case 2:
                return new ImMessageFragment();
            case 3:
                return new MineFragment();
            default:
                return null;
        }
    }

    /** Shows the bottom tab at index, its page made the first time; a tab with no page leaves the shown one. */
    public void showTab(int index) {
        if (tabs[index] == null && (tabs[index] = newTab(index)) == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabButtons[i].setSelected(i == index);
            if (i == index && !tabs[i].isAdded()) {
                transaction.add(R.id.home_container, tabs[i]);
            } else if (i == index) {
                transaction.show(tabs[i]);
            } else if (tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onViewClick(View v) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (v == tabButtons[i]) {
                showTab(i);
            }
        }
    }

    /** The configuration came (again): the messages tab shows while its switch ("private_letter") is on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent event) {
        tabButtons[2].setVisibility(AppConfigManager.getInstance().privateLetterEnabled ? View.VISIBLE : View.GONE);
    }

    /** Back goes first to the shown tab's page, where it takes back. */
    @Override
    public void onBackPressed() {
        for (Fragment tab : tabs) {
            if (tab instanceof BackPressHandler && tab.isVisible() && ((BackPressHandler) tab).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    /** A newer version of the app on this channel: offers its download. */
    @Override
    public void showCheckUpdate(CheckUpdate checkUpdate) {
        CheckUpdate.Data update = checkUpdate.data;
        if (update == null || TextUtils.isEmpty(update.version) || update.version.equals(AppInfoUtils.getVersionName())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.homepage_update_title, update.version))
                .setMessage(update.content)
                .setPositiveButton(R.string.homepage_update, (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url))))
                .setNegativeButton(R.string.homepage_update_later, null)
                .show();
    }

    /** A claw-machine prize waits for the user: offers to collect it. */
    @Override
    public void showWwPrize(WwPrizeEntity prize) {
        if (prize == null || TextUtils.isEmpty(prize.name)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.homepage_prize, prize.name))
                .setPositiveButton(R.string.collect_gifts, (d, w) -> presenter.receiveNewPrize())
                .show();
    }

    /** When the configuration asks for a signed-in user and there is none, opens the login. */
    public void checkForcedLogin() {
        if (AppConfigManager.getInstance().subscriptionFlag && !UserManager.isLogin()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this);
        }
    }

    /** The mine tab's go-live button: asks whether to go live by voice or by video. */
    public void showLiveDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.homepage_go_live)
                .setItems(new CharSequence[]{getString(R.string.homepage_live_voice), getString(R.string.homepage_live_video)},
                        (d, which) -> goLive(which == 0 ? "/stream/chat/chattakeActivity" : "/stream/takeactivity"))
                .show();
    }

    /** Goes live in the user's own voice room, from the chat room's go-live page. */
    public void openLive() {
        goLive("/stream/chat/chattakeActivity");
    }

    /** Going live needs an account: signed out, the login opens instead. */
    private void goLive(String path) {
        ARouter.getInstance().build(UserManager.isLogin() ? path : "/login/phone/on").navigation(this);
    }
}
