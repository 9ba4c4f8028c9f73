/*
 * Plays a full-screen welcome video and, 3 seconds after the views are bound, shows a skip control
 * and starts a 10-second countdown. Countdown end, a tap on the skip control and any pause all
 * lead to skipToHome. skipToHome stores the current version code and opens home through a view
 * intent on the home deep link. Because it checks isFinishing, only the first trigger starts home.
 */
package com.dravavik.live.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.dravavik.live.tv.R;
import com.dravavik.live.tv.presenter.VideoWelcomePresenter;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public class VideoWelcomeActivity extends BaseCommActivity<VideoWelcomePresenter> {
    private VideoView videoView;
    /**
     * Length of the countdown in seconds; initViews converts it to milliseconds for the timer.
     */
    private int countdownSeconds = 10;
    private WelcomeCountDownTimer countDownTimer;
    private LinearLayout countLayout;
    private TextView countText;

    class WelcomeCountDownTimer extends CountDownTimer {

        public WelcomeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countText.setText("0");
            skipToHome();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: a tick near 10100 ms shows 10, one near 1100 ms shows
            // 1, and onFinish then writes 0.
            int seconds = (int) (millisUntilFinished / 1000);
            countText.setText("" + seconds);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_welcome;
    }

    @Override
    protected void initViews() {
        videoView = (VideoView) findView(R.id.welcome_video);
        countLayout = (LinearLayout) findView(R.id.ll_count);
        countText = (TextView) findView(R.id.tv_count);
        findViewById(R.id.ll_count).setOnClickListener(this);
        getHandler().postDelayed(() -> {
            countLayout.setVisibility(View.VISIBLE);
            // The extra 100 ms keeps the first tick just above 10000 ms, so the label starts at 10
            // rather than 9.
            countDownTimer = new WelcomeCountDownTimer(countdownSeconds * 1000 + 100, 1000);
            countDownTimer.start();
        }, 3000);


    }

    /**
     * Adds translucent status and fullscreen to the window's current flags, leaving the flags
     * already set in place.
     */
    public void applyFullscreenFlags(int layoutind) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
    }

    @Override
    protected void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_count) {
            skipToHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, so the timer cannot touch the views
        // or call skipToHome after destroy.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AnalyticsManager.getInstance()
                .trackEventByIdWithCallback(3315,
                        model -> logLeaveEvent(model));
        super.onPause();
        // Any other pause, such as going to the background, ends the welcome screen and opens
        // home; failures are logged, not thrown.
        try {
            skipToHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs event 3315 as a page view on every resume; onPause reuses the same id with the
        // leave action.
        AnalyticsManager.getInstance()
                .trackEventByIdWithCallback(3315,
                        model -> enterVideoPage(model));
    }

    private void skipToHome() {
        // Once leaving, the pause that follows finish opens nothing more.
        if (isFinishing()) {
            return;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The running version code is stored before the home screen opens.
        PreferenceHelper.getDefault().put("app_version_code", AppUtils.getVersionCode());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("tujitv://mobile.app/homepage/all");
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    static LogEventModel enterVideoPage(LogEventModel model) {
        model.c = "page";
        model.a = "view";
        return model;
    }

    static LogEventModel logLeaveEvent(LogEventModel model) {
        model.c = "page";
        model.a = "leave";
        return model;
    }
}
