/*
 * Hosts an H5 child fragment obtained through ARouter below a top bar sized from the status bar,
 * and reports view and exit analytics events (16000_029 and 16000_030) as the tab is shown,
 * hidden, paused and resumed. isViewing records whether the page currently counts as viewed, and
 * pausedWhileViewing marks that a pause interrupted such a view so onResume can report it again.
 * Every onResume replaces uuid, a field not declared in this class, so events between two resumes
 * share one uuid.
 */
package com.cydezo.module.homepage.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.strategy.url.Urls;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.util.UrlBuilder;

import la.shanggou.live.cache.UserManager;
import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/homepage/to/home/play/chant")
public class PlayChantFragment extends BaseCleanFragment {

    private Fragment childFragment;

    /**
     * 页面是否曝光
     */
    private boolean isViewing = false;
    /**
     * 页面从曝光状态被中断
     */
    private boolean pausedWhileViewing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_play_chant;
    }

    @Override
    protected void initView() {
        LinearLayout ll = rootView.findViewById(R.id.ll_play_chant_top);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48.0F));
        // The 48 dp bar gets a top margin of the status bar height minus 10 dp; with a 24 dp
        // status bar it starts 14 dp from the top, overlapping the status bar area by 10 dp.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight() - DensityUtil.dp2px(10.0F);
        ll.setLayoutParams(layoutParams);
        // The route result is cast to Fragment here and to HomeH5Fragment in onHiddenChanged, so
        // the route must yield that type; the page URL is built from Urls.PLAY_CHANT and the
        // current uid.
        childFragment = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5").
                withBoolean("h5_fragment_needheader", false).
                withString("title", "玩呗").
                withString("web", UrlBuilder.build(Urls.PLAY_CHANT, UserManager.getUid()))
                .navigation();
        // Added through getChildFragmentManager, this fragment's own manager. The commit allows state
        // loss, so it does not throw after the state is saved.
        getChildFragmentManager().beginTransaction().add(R.id.view_container_play_chant, childFragment)
                .show(childFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again with a child present, the H5 page is refreshed before the view event
        // below is considered.
        if (childFragment != null && !hidden) {
            ((HomeH5Fragment) childFragment).refreshPage();
        }
        // 页面被隐藏时上报退出
        if (hidden && isViewing) {
            // isViewing is flipped even when the fragment is not added, so the state still changes
            // while the event itself is skipped.
            isViewing = false;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.action = "exit";
                model.verify = "16000_030";
                model.block = "wan_bei";
                model.zone = "base";
                model.carrier = "wan_bei";
                model.uuid = uuid;
                model.evid = 16000;
                model.type = "s";
                model.evname = "wan_bei";
                AnalyticsManager.getInstance().trackModel(model);
            }
        } else if (!hidden && !isViewing) { // 页面被显示时上报曝光
            isViewing = true;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.action = "view";
                model.verify = "16000_029";
                model.block = "wan_bei";
                model.zone = "base";
                model.carrier = "wan_bei";
                model.uuid = uuid;
                model.evid = 16000;
                model.type = "s";
                model.evname = "wan_bei";
                AnalyticsManager.getInstance().trackModel(model);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面曝光触发onPause时上报退出
        if (isViewing) {
            // A pause while viewed leaves isViewing true and sets pausedWhileViewing, letting
            // onResume report the view again without a hide and show.
            pausedWhileViewing = true;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.action = "exit";
                model.verify = "16000_030";
                model.block = "wan_bei";
                model.zone = "base";
                model.carrier = "wan_bei";
                model.uuid = uuid;
                model.evid = 16000;
                model.type = "s";
                model.evname = "wan_bei";
                AnalyticsManager.getInstance().trackModel(model);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 曝光时重新触发生成一个新的UUID
        uuid = DeviceUtil.createUuid();
        // 曝光时触发onResume上报曝光
        if (pausedWhileViewing && isViewing && isAdded()) {
            // Example: a view goes out with uuid A and a pause sends exit with A; this resume
            // generates B, so this view and the next exit both carry B.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.action = "view";
            model.verify = "16000_029";
            model.block = "wan_bei";
            model.zone = "base";
            model.carrier = "wan_bei";
            model.uuid = uuid;
            model.evid = 16000;
            model.type = "s";
            model.evname = "wan_bei";
            AnalyticsManager.getInstance().trackModel(model);
        }
    }
}
