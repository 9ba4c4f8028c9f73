package com.cydezo.module.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.presenter.HomePagePresenter;
import com.cydezo.module.homepage.view.HomePageView;
import com.dravavik.live.tv.model.CheckUpdate;
import com.dravavik.live.tv.model.WwPrizeEntity;

import la.shanggou.live.cache.UserManager;

/**
 * The home screen, target of tujitv://mobile.app/homepage/all: hosts the home tabs, fetches the
 * app's configuration and hands its lifecycle to HomePagePresenter, which does the start-up work.
 */
@Route(path = "/homepage/all")
public class HomepageActivity extends BaseCommActivity<HomePagePresenter> implements HomePageView {
    private final HomePagePresenter presenter = new HomePagePresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
        AppConfigManager.getInstance().refreshAppConfig();
        if (UserManager.isLogin()) {
            presenter.loadWwPrize();
        }
    }

    @Override
    protected void initViews() {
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
                .setPositiveButton(R.string.collect_gifts, (d, w) -> presenter.receiveNewPrize2())
                .show();
    }

    /** When the configuration asks for a signed-in user and there is none, opens the login. */
    public void checkForcedLogin() {
        if (AppConfigManager.getInstance().subscriptionFlag && !UserManager.isLogin()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this);
        }
    }
}
