/*
 * Three-page onboarding screen shown in a ViewPager, with a row of bar indicators whose selected
 * bar is wider and whose container is shifted as the pages scroll. The enter button on the last
 * page opens the homepage deep link if an activity resolves it, sets "first_open" in the
 * "Constant" preferences and finishes. Analytics events are sent on resume, on pause, half a
 * second after the views are built, on the enter click and on the exiting back press. The static
 * fill methods are used by GuidePageLeaveTracker and GuidePageViewTracker to mark event 3316 as a
 * page leave or view.
 */
package com.dravavik.live.tv.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.ClickUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.LogUtil;
import com.qq.gdt.action.GDTAction;
import com.dravavik.live.tv.R;
import com.dravavik.live.tv.presenter.GuidePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/app/welcome/guide")
public class WelcomeGuideActivity extends BaseCommActivity<GuidePresenter> {
    /**
     * The page count and order come from this array; the indicators and the last-page check both
     * follow its length.
     */
    private static final int[] guideLayouts = new int[]{R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3};
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private List<View> guideViews;
    private GuidePagerAdapter adapter;
    /**
     * Pixel distance between the first two indicators, measured on the first scroll callback; 0
     * means it has not been measured yet.
     */
    private int indicatorOffset;
    /**
     * Starts at 0, so the first back press always only shows the toast, because the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findView(R.id.vp_guide);
        indicatorContainer = (LinearLayout) findView(R.id.indicator_container);
        guideViews = new ArrayList<>();

        for (int i = 0; i < guideLayouts.length; i++) {
            // Each page is inflated once here and then reused by the adapter, which adds and
            // removes these same views rather than inflating new ones.
            View view = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            guideViews.add(view);
        }

        adapter = new GuidePagerAdapter(guideViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        buildIndicators();

        // The enter event (action "click", verify "app_01") is sent 500 ms after the views are set
        // up, not immediately.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                trackEnterClick();
            }
        }, 500);
    }

    private void trackEnterClick() {
        LogEventModel model = new LogEventModel();
        model.type = "s";
        model.evid = 12000;
        model.evname = "huoyue_statis";
        model.new_flag = 1;
        model.zone = "app";
        model.carrier = "app_icon";
        model.action = "click";
        model.extra = "welcomeguid";
        model.block = "app";
        model.verify = "app_01";
        AnalyticsManager.getInstance().trackModel(model);
    }

    private void buildIndicators() {
        indicatorContainer.setVisibility(View.GONE);

        for (int i = 0; i < guideViews.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.welcome_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.welcome_indicator_default);
            }

            // The first indicator is 10dp wide and the others 6dp, all 1.5dp tall; every indicator
            // except the first gets a left gap equal to its own width. With three pages this gives
            // widths of 10, 6 and 6 dp and gaps of 0, 6 and 6 dp.
            int width = DensityUtil.dp2px(6);
            int height = DensityUtil.dp2px(1.5f);
            if (i == 0) {
                width = DensityUtil.dp2px(10);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            if (i != 0) {
                lp.leftMargin = width;
            }

            indicatorContainer.addView(imageView, lp);
        }
    }

    @Override
    public void onClick(View view) {

    }

    class GuidePagerAdapter extends PagerAdapter {
        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached view; it stays in the list and is added back when the page
            // is instantiated again.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            // Only the last page wires the enter button, and the listener is set again each time
            // that page is instantiated, replacing the previous one.
            if (position == views.size() - 1) {
                FrameLayout btnEnter = views.get(position).findViewById(R.id.btn_enter);
                btnEnter.setOnClickListener(v -> {
                    // Repeated taps within ClickUtil's fast-click window are ignored, so the deep
                    // link and event fire once.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    LogUtil.logMessage("taskId", (Object) (getTaskId() + " " + getTaskInfo()));
                    Intent startIntent = new Intent();
                    startIntent.setAction(Intent.ACTION_VIEW);
                    startIntent.setData(Uri.parse("tujitv://mobile.app/homepage/all"));

                    LogEventModel model = new LogEventModel();
                    model.new_flag = 1;
                    model.action = "welcome_click";
                    AnalyticsManager.getInstance().trackModel(model);

                    // The homepage is started only if some activity can handle the link; otherwise
                    // the launch is skipped, but the flag is still saved and the screen still
                    // finishes.
                    if (getPackageManager().resolveActivity(startIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(startIntent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.logError(e);
                        }
                    }

                    // Written whether or not the homepage was launched.
                    PreferenceHelper.getInstance("Constant").putBoolean("first_open", true);
                    finish();
                });
            }
            return views.get(position);
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Measured once, on the first scroll callback after layout, and only when there are at
            // least two indicators to compare.
            if (indicatorOffset == 0 && guideViews.size() > 1) {
                indicatorOffset = indicatorContainer.getChildAt(1).getLeft() - indicatorContainer.getChildAt(0).getLeft();
            }
            // Adding 0.5 rounds to the nearest pixel: with an offset of 40 px, position 1 and
            // positionOffset 0.25, the value is 40 + 10 + 0.5 = 50.5, which becomes 50.
            int leftMargin = (int) (position * indicatorOffset + indicatorOffset * positionOffset + 0.5f);
            // The cast requires the indicator container's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
            lp.leftMargin = leftMargin;
            indicatorContainer.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            // Every indicator is first reset to the default image at 6dp, then the selected one is
            // widened to 10dp; the left margins set in buildIndicators are not changed.
            for (int i = 0; i < guideViews.size(); i++) {
                ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
                imageView.setImageResource(R.drawable.welcome_indicator_default);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = DensityUtil.dp2px(6);
                imageView.setLayoutParams(lp);

                if (position == i) {
                    imageView.setImageResource(R.drawable.welcome_indicator_selected);
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    lp1.width = DensityUtil.dp2px(10);
                    imageView.setLayoutParams(lp1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2 s exits. For example, with lastBackPressTime at 10000, a press
        // at 11500 gives 1500 and exits, while a press at 12500 gives 2500, shows the toast and
        // becomes the new reference time.
        if (currentTime - lastBackPressTime > 2000) {
            showToast(getString(R.string.click_again_exit));
            lastBackPressTime = currentTime;
        } else {
            LogEventModel model = new LogEventModel();
            model.type = "s";
            model.evid=12000;
            model.evname="huoyue_statis";
            model.new_flag = 1;
            model.zone = "app";
            model.carrier = "app_icon";
            model.action = "leave";
            model.extra = "welcomeguid";
            model.block="app";
            model.verify="app_03";
            AnalyticsManager.getInstance().trackModel(model);

            finish();
            AnalyticsManager.getInstance().trackEventById(2760);
            // MobclickAgent gets its kill-process notice before System.exit ends the process, and
            // event 2760 is tracked before both.
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        // The leave event is tracked before super.onPause, so it is sent on every pause, not only
        // when the screen is finishing.
        AnalyticsManager.getInstance().trackEventByIdWithCallback(3316, GuidePageLeaveTracker.INSTANCE);
        super.onPause();
    }

    static LogEventModel fillLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.status = "leave";
        return model;
    }

    static LogEventModel fillViewEvent(LogEventModel model) {
        model.category = "page";
        model.status = "view";
        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another page view, another
        // "welcome_view" event and another START_APP action.
        AnalyticsManager.getInstance().trackEventByIdWithCallback(3316, GuidePageViewTracker.INSTANCE);
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action = "welcome_view";
        AnalyticsManager.getInstance().trackModel(model);

        GDTAction.logAction("START_APP");
    }
}
