/*
 * Runs the launch splash: it first makes sure the user agreement is accepted, then, when the
 * network is up, fetches splash ads and shows the first one as an image with a seconds countdown
 * before opening home. loadSplashAds posts a 3-second timeout that sets timeoutReached and goes
 * home, and a fetch result arriving after that is ignored. A usable ad cancels the timeout and
 * hands control to showAdImage and startCountdown. Every exit funnels through goToHome, which
 * stops both the countdown and the timeout, so whichever of timeout, failure, countdown end or tap
 * comes first decides the move. Without agreement the dialog comes first; without network the ads
 * are skipped.
 */
package com.dravavik.live.tv.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.view.IBaseView;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.util.H5UrlUtil;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.widget.DialogUtils;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.util.thread.ThreadPoolManager;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.dravavik.live.tv.R;
import com.dravavik.live.tv.model.SplashAdsModelNew;
import com.dravavik.live.tv.presenter.PushNoticeObserver;
import com.dravavik.live.tv.presenter.SplashAdsPresenter;
import com.dravavik.live.tv.push.PushRegisterCallback;
import com.dravavik.live.tv.ui.widgets.qmvideo.QMAdsVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.inapp.InAppMessageManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import la.shanggou.live.http.ApiInterfaceAds;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * Registered with the router under the splash path, so it can be opened by path as well as by
 * intent.
 */
@Route(path = "/app/system/splash")
public class SplashAdsActivity extends BaseCommActivity<SplashAdsPresenter> implements IBaseView {

    private ImageView adImage;
    private ImageView logoImage;
    private TextView countText;
    private LinearLayout countLayout;
    private QMAdsVideoView adVideo;

    private ImageView voiceImage;
    /**
     * First entry of the fetched ad list; it stays null until an ad is accepted, which is why
     * onViewClick and jumpToAdTarget check it.
     */
    private SplashAdsModelNew.ListBean adItem;

    private SplashAdsModelNew splashAdsModel;
    /**
     * Subscription of the running countdown; it is null until startCountdown runs, hence the null
     * check in disposeCountdown.
     */
    private Disposable countdownDisposable;

    private final String TAG = SplashAdsActivity.class.getSimpleName();

    /**
     * Disposing an already disposed subscription has no further effect, so goToHome and onDestroy
     * may both call this.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_ads;
    }

    //超时直接进入的标识
    private boolean timeoutReached = false;

    /**
     * Returns at once when the agreement flag is stored. In the dialog, the two text links open
     * the privacy policy and service agreement pages. The negative button escalates to the retain
     * dialog, and the confirm button stores the flag, then loads ads when online or goes home when
     * offline.
     */
    public void showAgreementDialog() {
        if (PreferenceHelper.getDefault().getBoolean("has_user_agreement_tip")) {
            //已经同意
            return;
        }
        DialogUtils.showAgreementDialog(this.getActivity(), new DialogUtils.OnAgreementClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_agreement_2) {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "示例直播隐私政策").withString("web", StrategyConfig.getPrivacyUrl(getActivity())).withBoolean("shareable", false).navigation();
                } else if (v.getId() == R.id.tv_agreement_1) {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "示例直播服务协议").withString("web", StrategyConfig.getAgreementUrl(getActivity())).withBoolean("shareable", false).withBoolean("local_agreement", true).navigation();
                } else if (v.getId() == R.id.btn_neg) {
                    showPrivacyDialog();
                } else if (v.getId() == R.id.btn_ok) {
                    // The flag is stored before loading, so a later launch skips the dialog and
                    // onCreate asks for the phone-state permission.
                    PreferenceHelper.getDefault().put("has_user_agreement_tip", true);
                    if (NetworkUtil.isNetAvailable(getContext())) {
                        loadSplashAds();
                    } else {
                        goToHome();
                    }
                }

            }

        });

    }

    /**
     * Records a page leave and pauses the ad video; adVideo is checked because it is only assigned
     * in initViews.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogEventModel model = new LogEventModel();

        model.c = "page";
        model.a = "leave";
        AnalyticsManager.getInstance().trackModel(model);
        if (adVideo != null) {
            adVideo.pausePlayer();
        }
    }

    /**
     * Every resume logs the splash event (evid 12000, verify app_01) and a start action.
     */
    @Override
    public void onResume() {
        super.onResume();
        logSplashAdClick();
        GDTAction.logAction("START_APP");
    }

    /**
     * Binds the views and routes the five clickable ones to onViewClick; the video starts with its
     * audio stream off. A relaunch check may close the splash before any dialog or request.
     * Otherwise the agreement flag decides between the dialog and the ad or offline path.
     */
    @Override
    protected void initViews() {
        adImage = (ImageView) findView(R.id.iv_ads);
        logoImage = (ImageView) findView(R.id.iv_logo);
        countText = (TextView) findView(R.id.tv_count);
        countLayout = (LinearLayout) findView(R.id.ll_count);
        adVideo = (QMAdsVideoView) findView(R.id.video_ads);
        voiceImage = (ImageView) findView(R.id.iv_voice);
        countText.setOnClickListener(this);
        adImage.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        adVideo.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        adVideo.setPlayAudioStream(false);

        // When this returns true the activity is already finishing and nothing else in initViews
        // runs.
        if (handleRelaunch()) {
            return;
        }

        if (!PreferenceHelper.getDefault().getBoolean("has_user_agreement_tip")) {
            showAgreementDialog();
        } else {
            if (NetworkUtil.isNetAvailable(getContext())) {
                loadSplashAds();
            } else {
                goToHome();
            }
        }
    }

    /**
     * Retain dialog shown after a refusal. Refusing again exits through exitApp, and accepting
     * stores the flag and continues exactly like the agreement dialog's confirm button. Its two
     * link callbacks open the same two pages as the first dialog.
     */
    private void showPrivacyDialog() {
        DialogUtils.showRetainDialog(this.getActivity(), new DialogUtils.OnRetainClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_neg) {
                    exitApp();
                } else if (v.getId() == R.id.btn_ok) {
                    PreferenceHelper.getDefault().put("has_user_agreement_tip", true);
                    if (NetworkUtil.isNetAvailable(getContext())) {
                        loadSplashAds();
                    } else {
                        goToHome();
                    }
                }
            }

            @Override
            public void onAgreement() {
                ARouter.getInstance().build("/h5/common/webview").withString("title", "示例直播服务协议").withString("web", StrategyConfig.getAgreementUrl(getActivity())).withBoolean("shareable", false).withBoolean("local_agreement", true).navigation();
            }

            @Override
            public void onPrivacy() {
                ARouter.getInstance().build("/h5/common/webview").withString("title", "示例直播隐私政策").withString("web", StrategyConfig.getPrivacyUrl(getActivity())).withBoolean("shareable", false).navigation();
            }
        });
    }

    /**
     * Logs a leave event (evid 12000, verify "app_03") and stops the listed SDKs. It then clears
     * the "local_record" preferences; commit writes them synchronously, and the splash closes.
     */
    private void exitApp() {
        LogEventModel model = new LogEventModel();
        model.type = "s";
        model.evid = 12000;
        model.evname = "huoyue_statis";
        model.new_flag = 1;
        model.zone = "app";
        model.carrier = "app_icon";
        model.action = "leave";
        model.extra = "homepage";
        model.block = "app";
        model.verify = "app_03";
        AnalyticsManager.getInstance().trackModel(model);

        tv.danmaku.ijk.media.widget.c_2.z();
        if (!BaseApplication.isRelease()) {
            i.a.a.c_2.a();
        }

        Tracking.exitSdk();
        FloatWindowManager.getInstance().dismiss();
        //清除推荐页缓存
        PreferenceHelper.getDefault().remove("recommend_data_timeout_refresh");
        MobclickAgent.onKillProcess(this);
        AnalyticsManager.getInstance().setFlushInterval();
        SharedPreferences localRecord = getSharedPreferences("local_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localRecord.edit();
        editor.clear();
        editor.commit();
        finish();
    }

    /**
     * Asks for the phone-state permission and, only when granted, reports the subscriber id as the
     * analytics channel and the device id as the analytics user id. A denial leaves analytics
     * unchanged.
     */
    @SuppressLint({"MissingPermission", "CheckResult"})
    private void readPhoneState() {
        //获取手机设备号和sim号
        getRxPermissions().request("android.permission.READ_PHONE_STATE").subscribe((io.reactivex.rxjava3.functions.Consumer<Boolean>) granted -> {
            if (granted) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                String subscriberId = tm.getSubscriberId();
                AnalyticsManager.getInstance().setChannel(subscriberId).setUserId(deviceId);
            }
        });
    }

    /**
     * Returns true and finishes when the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT.
     * The platform sets that flag when a launch brought an existing activity forward instead of
     * creating a fresh one.
     */
    private boolean handleRelaunch() {
        PreferenceHelper.get("Constant").getBoolean("first_open", false);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            getActivity().finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The 3-second timeout is posted before the request, so a slow or hung request still leads
     * home. Both callbacks check timeoutReached first, so once the timeout has fired a late result
     * is dropped and goToHome is not called again. Example: a response at 3.4 s is ignored, while
     * one at 1.2 s with a non-empty list cancels the timeout and shows the ad.
     */
    private void loadSplashAds() {
        //超时后直接进入首页
        DelayUtil.postDelayed(timeoutRunnable, 3000);
        ApiClient.create(ApiInterfaceAds.class).getSplashAds(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GeneralResponse<SplashAdsModelNew>>(BaseViewModel.get(SplashAdsActivity.this)) {
            @Override
            public void onFail(Throwable e) {
                if (timeoutReached) return;
                goToHome();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse gResponse) {
                if (timeoutReached) return;
                // Null data, a null list and an empty list all go home.
                if (gResponse.getData() == null) {
                    goToHome();
                    return;
                }
                splashAdsModel = (SplashAdsModelNew) gResponse.getData();
                if (splashAdsModel == null || splashAdsModel.getList() == null || splashAdsModel.getList().size() <= 0) {
                    goToHome();
                } else {
                    adItem = (SplashAdsModelNew.ListBean) splashAdsModel.getList().get(0);
                    String content = "src:" + adItem.getPic();
                    // The voice toggle is hidden because this path shows an image, not the video.
                    voiceImage.setVisibility(View.GONE);
                    // The timeout is removed before the image loads, so from here only the image
                    // callbacks, the countdown or a tap lead home.
                    DelayUtil.removeCallbacks(timeoutRunnable);
                    adImage.setVisibility(View.VISIBLE);
                    showAdImage();
                }
            }
        });
    }

    /**
     * Stops the countdown and the timeout first, so neither fires after this call. In normal mode
     * it builds a view intent on the home deep link and forwards the five launch extras. Absent
     * string extras travel as null, and intoType defaults to 0.
     */
    private void goToHome() {
        disposeCountdown();
        DelayUtil.removeCallbacks(timeoutRunnable);
        // Young mode replaces the normal home. This activity finishes only from onArrival; the
        // other callbacks leave it open.
        if (PreferenceHelper.getDefault().getBoolean("young_is_open", false)) {
            ARouter.getInstance().build("/homepage/young/mode/liveList").navigation(this, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {
                }

                @Override
                public void onArrival(Postcard postcard) {
                    //go to young live activity
                    finish();
                }

                @Override
                public void onLost(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        int intoType = getIntent().getIntExtra("intoType", 0);
        String webUrl = getIntent().getStringExtra("webUrl");
        String webTitle = getIntent().getStringExtra("webTitle");
        String roomId = getIntent().getStringExtra("roomId");
        String uid = getIntent().getStringExtra("uid");
        intent.putExtra("intoType", intoType);
        intent.putExtra("roomId", roomId);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("webTitle", webTitle);
        intent.putExtra("uid", uid);
        String log = "\n intotype：" + intoType + "\n webUrl：" + webUrl + "\n webTitle：" + webTitle + "\n roomid：" + roomId + "\n uid：" + uid;


        Uri uri = Uri.parse("tujitv://mobile.app/homepage/all");
        intent.setData(uri);

        // resolveActivity with MATCH_DEFAULT_ONLY checks that some activity accepts this implicit
        // intent. When none does, or startActivity throws, the splash is neither left nor
        // finished; finish runs only after a successful start.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                LogUtil.log("activityTask", getTaskId());
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * Timeout path: the flag is set before goToHome, so a fetch result arriving later returns
     * early in its callbacks.
     */
    private Runnable timeoutRunnable = () -> {
        timeoutReached = true;
        goToHome();
    };


    /**
     * The permission request runs here only when the agreement was stored on an earlier launch;
     * accepting in this launch's dialog does not trigger it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceHelper.getDefault().getBoolean("has_user_agreement_tip")) {
            //已经同意
            readPhoneState();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the timeout so neither can call goToHome after destroy.
        disposeCountdown();
        DelayUtil.removeCallbacks(timeoutRunnable);
        // Cancels queued work in the ThreadPoolManager instance and shuts it down, then releases
        // the ad player.
        ThreadPoolManager.getInstance().cancelAll();
        ThreadPoolManager.getInstance().shutdown();
        if (adVideo != null) {
            adVideo.releasePlayer();
        }
    }

    /**
     * Enables push registration with PushRegisterCallback and sets the in-app message debug mode
     * from AppConfig.isDebug().
     */
    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.enable(new PushRegisterCallback());
        final InAppMessageManager mInAppMessageManager = InAppMessageManager.getInstance(getActivity());
        mInAppMessageManager.setInAppMsgDebugMode(AppConfig.isDebug());

    }

    /**
     * Ad image and video taps log the click, go home and then open the ad target, so the target is
     * started after the home screen; taps before an ad exists are ignored. The countdown text and
     * its layout both act as a skip. The voice button reads isMuted, flips the audio stream and
     * swaps the icon to match.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ads:
            case R.id.video_ads:
                if (adItem == null) return;
                LogEventModel ads = new LogEventModel();
                ads.a = "click";
                ads.c = "boot";
                ads.evtvalue = "ad";
                ads.evtname = "点击广告链接";
                AnalyticsManager.getInstance().trackModel(ads);
                goToHome();
                jumpToAdTarget();
                break;
            case R.id.ll_count:
            case R.id.tv_count:
                goToHome();
                break;
            case R.id.iv_voice:
                if (!adVideo.isMuted()) {
                    adVideo.setPlayAudioStream(false);
                    voiceImage.setImageResource(R.drawable.voice_off);
                } else {
                    adVideo.setPlayAudioStream(true);
                    voiceImage.setImageResource(R.drawable.voice_on);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the destination from jump_mode. Mode 1 opens the link in a shareable web page. Mode 2
     * opens the room transit page when live_status is 2, and otherwise the user page with the uid
     * parsed as an int. Example: uid "12a" with live_status 1 throws NumberFormatException, which
     * is printed, and no page opens. Other modes open nothing, the outer catch swallows any other
     * exception, and a null adItem goes home instead.
     */
    private void jumpToAdTarget() {
        if (adItem != null) {
            try {
                if (adItem.getJump_mode() == 0) {

                } else if (adItem.getJump_mode() == 1) {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "")
                            .withString("web", H5UrlUtil.buildUrl(adItem.getLink(), null)).withBoolean("shareable", true).navigation();
                } else if (adItem.getJump_mode() == 2 && adItem.getLive_status() == 2) {
                    try {
                        ARouter.getInstance().build("/awesome/transit").withString("roomId", adItem.getUid() + "").navigation();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (adItem.getJump_mode() == 2 && adItem.getLive_status() != 2) {
                    try {
                        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(adItem.getUid())).withBoolean("UserPageActivity:isShowing", false).navigation();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
            }
        } else {
            goToHome();
        }
    }

    /**
     * Builds the same event fields as the leave event in exitApp, except action click, extra
     * splashads and verify app_01.
     */
    private void logSplashAdClick() {
        LogEventModel splash = new LogEventModel();
        splash.type = "s";
        splash.evid = 12000;
        splash.evname = "huoyue_statis";
        splash.new_flag = 1;
        splash.zone = "app";
        splash.carrier = "app_icon";
        splash.action = "click";
        splash.extra = "splashads";
        splash.block = "app";
        splash.verify = "app_01";
        AnalyticsManager.getInstance().trackModel(splash);
    }

    /**
     * 推送通知中的跳转
     **/
    private void handlePushNotice() {
        // Missing extras or a missing model return without side effects. After starting the push
        // target, the timeout is removed so the splash does not also open home on its own.
        Bundle bundle = getPageIntent().getExtras();
        if (bundle == null) return;
        PushNoticeObserver model = (PushNoticeObserver) bundle.get("intent_umeng_notify_model");
        if (model == null) return;
        model.startActFrom(getActivity());
        DelayUtil.removeCallbacks(timeoutRunnable);
    }


    /**
     * Logs an exposure whose url joins the boot-ads resource string with the picture address, then
     * loads the picture. A failed load goes home at once; a loaded one shows the image and logo
     * and starts the countdown.
     */
    private void showAdImage() {
        LogEventModel model = new LogEventModel();
        model.c = "img";
        model.a = "exposure";
        model.url = this.getString(R.string.url_boot_ads) + "?bootType=ads&bootContent=" + adItem.getPic();
        AnalyticsManager.getInstance().trackModel(model);
        ImageLoader.loadImage(this, adItem.getPic(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onFailed() {
                goToHome();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                adImage.setImageBitmap(bitmap);
                adImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.VISIBLE);
                // A time of 0 falls back to 5 seconds; a time of 3 gives a 3-second countdown.
                int adCountdown = (adItem.getTime() == 0 ? 5 : adItem.getTime());
                startCountdown(adCountdown);
            }
        });
    }

    /**
     * intervalRange(0, n, 0, 1 s) emits 0 to n-1, the first at once and the rest one second apart,
     * and the label shows n minus the value. For n = 5 it reads 5, 4, 3, 2, 1, and completion
     * after the last value, about 4 s in, goes home. An error also goes home. The subscription is
     * kept so that goToHome and onDestroy can stop it.
     */
    private void startCountdown(int adCountdown) {
        countdownDisposable = Flowable.intervalRange(0L, adCountdown, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countText.setText("" + (adCountdown - aLong));
                        // The count layout becomes visible with the first value, so the skip
                        // control appears only once counting starts.
                        countLayout.setVisibility(View.VISIBLE);
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goToHome();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        goToHome();
                    }
                }).subscribe();
    }
}
