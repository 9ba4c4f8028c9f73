/*
 * Runs the home screen's startup work. It calls backend services through ApiClient, keeps results
 * in preferences and singletons, and passes a few results to HomePageView. onCreate registers this
 * presenter on the socket and top event buses, schedules the permission request two seconds later,
 * and polls for a device token through the handler. onStart fetches combined config and, 500 ms
 * later, runs initStartupTasks, which starts the update, location, auth, push-id, device and
 * client-id calls. Stored flags or timestamps gate many of these calls, so they run once, once per
 * period, or again only after a failure.
 */
package com.cydezo.module.homepage.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.igexin.sdk.PushManager;
import com.netease.nim.uikit.NimPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.helper.DeviceTokenHelper;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.guide.dialog.ValuableCashBackDialog;
import com.cydezo.biz.spannable.SpannableHelper;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.config.ActivityCoverManager;
import com.cydezo.biz.strategy.manager.StrategyManager;
import com.cydezo.biz.strategy.kingcard.KingCardUrls;
import com.cydezo.biz.strategy.kingcard.LocalIpHelper;
import com.cydezo.biz.strategy.ApiServiceStrategy;
import com.cydezo.biz.strategy.location.LocationHelper;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StorageUtils;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.homepage.ApiServiceAds;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.dialog.BindingDialog;
import com.cydezo.module.homepage.entity.KingCardResultBean;
import com.cydezo.module.homepage.entity.NewDeviceBean;
import com.cydezo.module.homepage.entity.PushedTypeInfo;
import com.cydezo.module.homepage.view.HomePageView;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.fennevel.live.bizpush.common.util.RomUtil;
import com.tm.sdk.proxy.Proxy;
import com.dravavik.live.tv.model.AuthCheckData;
import com.dravavik.live.tv.model.CashBack;
import com.dravavik.live.tv.model.CheckUpdate;
import com.dravavik.live.tv.model.FansMedalConfigBean;
import com.dravavik.live.tv.model.MultiDataModel;
import com.dravavik.live.tv.model.NearbyLocation;
import com.dravavik.live.tv.model.P2PConfig;
import com.dravavik.live.tv.model.UploadPushIdModel;
import com.dravavik.live.tv.model.WwPrizeEntity;
import com.dravavik.live.tv.model.bean.ActivityCoverIconBean;

import la.shanggou.live.cache.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.DialogNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.SocketEventBus;
import la.shanggou.live.socket.util.SocketDelayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.utils.DeviceUtils;
import tv.fennevel.analytics.utils.Md5Utils;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.ApiErrorHandler;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

import com.tbruyelle.rxpermissions3.RxPermissions;

public class HomePagePresenter extends BasePresenter<HomePageView> {
    static final String TAG = HomePagePresenter.class.getSimpleName();
    /**
     * Message code for the handler loop that polls once a second until DeviceTokenHelper has a
     * token, then uploads it; despite the name it is not used for location.
     */
    private static final int MSG_RETRY_LOCATION = 4128;
    /**
     * City value reported when location permission is refused; LOCATION_ERROR_CODE is reported
     * when locating fails. Both go out with empty longitude and latitude.
     */
    private static final String PERMISSION_DENIED_CODE = "0";
    private static final String LOCATION_ERROR_CODE = "-1";
    /**
     * Preference key under which reportLocation keeps the last city the server accepted. It lives
     * in the "com.dravavik.live.tv" preference file.
     */
    private static final String LOCATION_SP_KEY = TAG + "_Location_Lon_Lat";
    /**
     * Minimum gap between two location reports, in elapsed-realtime milliseconds (60 000 ms).
     */
    private static final long REPORT_INTERVAL_MS = 60 * 1000;
    private LocationHelper locationManager;
    /**
     * Counts push-id upload attempts. uploadPushIdDelayed resets it to 1, and uploadPushId2 only
     * reschedules itself while it is below 3.
     */
    private int uploadRetryCount;
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Starts at -60001 so the first reportLocation always passes the throttle: with
     * elapsedRealtime 0 the gap is 0 - (-60001) = 60001, which is above 60000.
     */
    private final AtomicLong lastLocationReportTime = new AtomicLong(0 - REPORT_INTERVAL_MS - 1);

    /**
     * Reads the current device token and the last one stored under "umeng_device_token". It does
     * nothing unless a user is logged in and the token is non-empty.
     */
    private void syncUmengToken() {
        if (UserManager.isLogin()) {
            String uToken = DeviceTokenHelper.getDeviceToken();
            if (TextUtils.isEmpty(uToken)) return;
            String lastReportedToken = PreferenceHelper.getDefault().getString("umeng_device_token");
            if (!TextUtils.equals(lastReportedToken, uToken)) {
                // 令牌变化时暂不做处理
            }
        }
    }

    private void checkUpdate() {
        // Builds the channel parameter as "android+<channel>+<version>"; for example, channel
        // "abc" and version "2.1.0" give "android+abc+2.1.0".
        String channel = "android+" + com.umeng.analytics.AnalyticsConfig.getChannel(BaseApplication.getContext()) + "+" + AppInfoUtils.getVersionName();
        ApiClient.create(ApiServiceSY.class)
                .checkUpdate(channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CheckUpdate>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull CheckUpdate checkUpdate) {
                        // Runs on the main thread because of observeOn above, so the view can show
                        // the update prompt directly. Failures fall through to the default
                        // ResponseSubscriber handling.
                        view.showCheckUpdate(checkUpdate);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }
                });

    }

    /**
     * 闪屏缓存最多保留5个文件
     */
    final void cleanSplashCache() {
        // Works only when the splash cache directory holds more than five entries. Each file's
        // stored time is read from the default preferences, keyed by its file name, the same key
        // downloadLaunchAds checks before downloading.
        File file = new File(StorageUtils.getCacheDir(BaseApplication.getContext()) + "/splash/");
        if (file.exists() && file.isDirectory() && file.listFiles().length > 5) {
            // TreeMap orders file names by their stored time, ascending. Files sharing one stored
            // time get the next free key, so every name is tracked.
            Map<Long, String> treeMap = new TreeMap<>();
            //升序排列
            List<Long> longList = new ArrayList<>();
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                Object time = PreferenceHelper.getDefault().getLong(files[i].getName());
                // Example: if two files both have stored time 100, the first gets key 100 and the
                // second is bumped to 101, so neither name is overwritten in the map.
                long key = (long) time;
                while (treeMap.containsKey(key)) key++;
                treeMap.put(key, files[i].getName());
            }
            //保存时间
            for (Map.Entry<Long, String> entry : treeMap.entrySet()) {
                longList.add(entry.getKey());
            }
            // Removes from the start of the ascending list, so the entries with the smallest stored
            // times are deleted until five remain. Each deleted file also loses its preference
            // key.
            while (longList.size() > 5) {
                // With seven files whose keys are 10, 20, 30, 40, 50, 60 and 70, the loop removes
                // 10 and then 20, leaving five. The preference entry is cleared only when the file
                // still exists.
                long time = longList.remove(0);
                File deleteFile = new File(StorageUtils.getCacheDir(BaseApplication.getContext()) + "/splash/" + treeMap.get(time));
                if (deleteFile.exists()) {
                    deleteFile.delete();
                    PreferenceHelper.getDefault().remove(treeMap.get(time));
                }
            }
        }
    }


    private void closeUmengPush() {
        QmPushInstance.getInstance(getActivity()).closeUmengPush();
    }

    /**
     * Called from onStart after a 500 ms delay, so it runs again on every start. Each task checks
     * its own gate: login state, stored flags, or time since the last run.
     */
    private void initStartupTasks() {
        //注册广播
        registerBroadcasts();

        UserManager.refreshState();
        checkUpdate();
        syncUmengToken();
        initLocation();
        uploadNimError();
        checkAuth();
        // Schedules the first push-id upload ten seconds out and sets the retry counter that
        // uploadPushId2 reads.
        uploadPushIdDelayed();     // 推送ID加密md5上传到服务器
        checkNewDevice();
        reportPushType();
        reportClientId();
    }

    /**
     * 内外网ip查询，缓存是否为王卡
     */
    private void cacheKingCardStatus() {
        // Sends the device's local IP to the backend, which answers whether the card is a king
        // card. Only a successful response with result == 0 writes is_king_card, so any other
        // outcome leaves it at -1 and checkIpQueryIfNeeded queries again next time.
        String localIp = LocalIpHelper.getLocalIp(getActivity().getApplicationContext());
        LogUtil.i(KingCardUrls.TAG, "本地缓存无效，内外网ip查询, 内网IP地址为 \uff1a " + localIp);
        new ApiMigrater(view).addDisposable(ApiClient.create(ApiServiceSY.class)
                .queryKingCard(localIp).subscribe(kingCardApiResult -> {
                    LogUtil.i(KingCardUrls.TAG, "内外网ip查询EXAMPLE后台响应结果 \uff1a " + kingCardApiResult.toString());
                    if (ApiMigrater.isSuccess(kingCardApiResult)) {
                        KingCardResultBean kingCardResultBean = kingCardApiResult.data;
                        if (kingCardResultBean.result == 0) {
                            if (kingCardResultBean.flag == 0) {
                                // flag == 0 stores 0 and also turns the Proxy off and clears its
                                // order status; any other flag stores 1 and leaves the Proxy as it
                                // is.
                                PreferenceHelper.getNamed("Constant").putInt("is_king_card", 0, true);
                                Proxy.clearWspxOrderStatus();
                                Proxy.setViaProxy(false);
                                LogUtil.i(KingCardUrls.TAG, "缓存成功! 该设备上的卡是王卡！");
                            } else {
                                PreferenceHelper.getNamed("Constant").putInt("is_king_card", 1, true);
                                LogUtil.i(KingCardUrls.TAG, "缓存成功! 该设备上的卡不是王卡！");
                            }
                        } else {
                            // 3方返回的结果未成功， 这里不处理，让下次继续请求
                            LogUtil.i(KingCardUrls.TAG, "下次进入重新请求! 内外网ip查询三方后台响应结果 result ！= 0 ， 查询失败，请根据result结果分析！result : " + kingCardApiResult.data.result);
                        }
                    } else {
                        LogUtil.i(KingCardUrls.TAG, "下次进入重新请求! 内外网ip查询EXAMPLE后台响应结果为不成功，code ！= 0 或 data == null");
                    }
                }, throwable -> {
                    //3方接口返回出错， 这里不处理，让下次继续请求
                    LogUtil.i(KingCardUrls.TAG, "下次进入重新请求! 内外网ip查询出错。错误信息 \uff1a " + throwable.toString());
                }));
    }

    /**
     * 获取P2P配置
     */
    private void loadP2PConfig() {
        ApiClient.create(ApiServiceQM.class)
                .getP2PConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<P2PConfig>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<P2PConfig> data) {
                        // Passes the uid and category id lists from the response to
                        // AppConfigManager; the ResponseSubscriber's default handling covers
                        // failures.
                        AppConfigManager.getInstance().loadP2PStreamConfig(data.data.uidList, data.data.cateidList);
                    }
                });
    }

    /**
     * 多个 udata 合并到一个udata请求
     */
    private void loadMultiData() {
        //本地记录时间戳
        long a_ls_sso_config = System.currentTimeMillis() / 1000;
        // Stores the request time in seconds, not milliseconds, under p2p_config_timeout_refresh
        // in the "timeout_refresh" file, before the request is sent, so the stamp is written even
        // if every attempt fails.
        PreferenceHelper.getNamed("timeout_refresh").putLong("p2p_config_timeout_refresh", a_ls_sso_config);
        Map<String, String> queries = new UdataQueryBuilder()
                .setMulti(true)
                .addKey("fansmedal")
                .addKey("activity_cover_icon")
                .build();
        // Asks for the fansmedal and activity_cover_icon keys in one multi request. retry(2)
        // resubscribes up to twice, so at most three attempts are made before onFail reports error
        // 9010.
        ApiClient.create(ApiServiceUData.class)
                .getMultiData(queries)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralUdataResponse<MultiDataModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<MultiDataModel> generalUdataResponse) {
                        MultiDataModel multiDataModel = generalUdataResponse.data;
                        String tag = "获取111多个udata;" + generalUdataResponse.data;
                        BaseResponse fansmedal = multiDataModel.fansMedal;
                        // Each part of the combined response is applied only when present. The
                        // data is cast to the matching list type and handed to its singleton
                        // (SpannableHelper for medals, ActivityCoverManager for icons).
                        if (fansmedal != null) {
                            setFansMedalConfig((List<FansMedalConfigBean>) fansmedal.getData());
                        }
                        BaseResponse activityCoverIcon = multiDataModel.activityCoverIcon;
                        if (activityCoverIcon != null) {
                            setActivityCoverIcons((List<ActivityCoverIconBean>) activityCoverIcon.getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        ErrorReporter.getInstance().report(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ " + "getMultiData() ", throwable);
                    }
                });
    }

    /**
     * 非wifi网络且没有缓存时，内外网ip查询王卡
     */
    private void checkIpQueryIfNeeded() {
        // -1 is the default when no result has been cached; cacheKingCardStatus writes 0 or 1.
        int isKingCard = PreferenceHelper.getNamed("Constant").getInt("is_king_card", -1);

        // On Wi-Fi the query is skipped whatever is cached, so the cache is only filled while on
        // another network.
        if (DeviceUtils.isWifi(getActivity())) {
            LogUtil.i(KingCardUrls.TAG, "wifi网络，跳过内外网ip查询");
        } else if (isKingCard == -1) {
            cacheKingCardStatus();
        } else {
            LogUtil.i(KingCardUrls.TAG, "本地缓存有效，跳过内外网ip查询");//不需要每次都查询,查询一次即可
        }
    }

    /**
     * 10s后上传push-id
     */
    private void uploadPushIdDelayed() {
        LogUtil.d("uploadPushId_list", "首次上传，10s后开始上传");
        // The timer fires once after ten seconds and calls uploadPushId2. Errors from the timer
        // are reported as 9009.
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(aLong -> uploadPushId2(), throwable -> ErrorReporter.getInstance().report(9009, "登陆初始化上传推送的平台ID", "HomePagePresenter $ firstShow() $ uploadPushId() ", throwable));
        // Set after the timer is started but long before it fires, so uploadPushId2 always sees 1
        // on its first run.
        uploadRetryCount = 1;
    }


    private void reportClientId() {
        String clientId = PushManager.getInstance().getClientid(getActivity());
        String cidLog = "cid:" + clientId;
        // The flag key includes the app key, so each app key reports once. The flag is written
        // only after a successful upload, so a failed or logged-out attempt is tried again on the
        // next start.
        if (!PreferenceHelper.getDefault().contains("reported_clientid" + AppInfoUtils.getAppKey())) {
            if (UserManager.isLogin()) {//上报成功后标记为已上报
                String msg = "兼容版本调用：" +cidLog;
                ApiClient.create(ApiServiceSY.class)
                        .reportClientId(clientId)
                        .subscribe(new ResponseSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> result) {
                                PreferenceHelper.getDefault().put("reported_clientid" + AppInfoUtils.getAppKey(), true);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                LogUtil.e(TAG, ", [REPORTED_CID], throwable: " + throwable);
                            }
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEach emits one result per permission, in the listed order, each handled on its
        // own.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getActivity());
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                // Granting fine location posts NearbyLocation on the default EventBus so
                // subscribers can refresh nearby data.
                if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EventBus.getDefault().post(new NearbyLocation());
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtil.show(getActivity().getString(R.string.write_extend_permission_denied));
                }
            }
        });
    }

    private void downloadLaunchAds() {
        new ApiMigrater(view).addDisposable(ApiClient.create(ApiServiceAds.class)
                .getSplashAds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(splashAdsModel -> {
                    try {
                        // Takes the file name from the last path segment of each ad's first
                        // material source, for example ".../splash/a1b2.mp4" gives "a1b2.mp4". The
                        // try covers the whole loop, so an exception on one ad skips the ones
                        // after it.
                        int listSize = splashAdsModel.getAdsList().size();
                        for (int i = 0; i < listSize; i++) {
                            String path = splashAdsModel.getAdsList().get(i).getMaterial().get(0).getSrc();
                            String[] listFileAddress = path.split("/");
                            String fileName = listFileAddress[listFileAddress.length - 1];
                            if (TextUtils.isEmpty(fileName)) continue;
                            if (fileName.endsWith(".jpg")) continue; //过滤掉jpg
                            //防止重复下载
                            long downloadSuc = PreferenceHelper.getDefault().getLong(fileName, 0);
                            if (downloadSuc <= 0) {
                                DelayUtil.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        String str = "getAppLaunch: download error" + e.getMessage();
                    }

                }, throwable -> {
                    String str = "getAppLaunch: error:" + throwable.getMessage();
                }));
    }

    /**
     * 上传当前未上传的NIM 初始化错误
     */
    private void uploadNimError() {
        // An NIM initialization error saved in "nim_init_throwable" is reported once, as code
        // 9011, together with the NIM account id (empty when there is no login info), and then
        // removed.
        String errStr = PreferenceHelper.getDefault().getString("nim_init_throwable");
        if (!TextUtils.isEmpty(errStr)) {
            String accid = "";
            LoginInfo loginInfo = NimPreferences.getLoginInfo(getActivity());
            if (loginInfo != null) {
                accid = loginInfo.getAccount();
            }
            ErrorReporter.getInstance().report(9011, "上传私信错误", "HomePagePresenter $ uploadNimError() { accid = "+ accid + ", info = " + errStr + " }");
            PreferenceHelper.getDefault().remove("nim_init_throwable");
        }
    }

    /**
     * 登陆初始化上传推送的平台ID
     */
    private void uploadPushId2() {// 推送ID加密md5上传到服务器，token为空时最多再重试2次
        String tokenStr = "";
        String miuiRegId = "";
        String regId = "";
        String meizuPushId = "";
        // Picks the token by ROM: MIUI and Flyme use their QmPushInstance registration ids and
        // other ROMs use the device token. The token also fills exactly one of the three id fields
        // sent to the server, while the other two are sent empty.
        if (RomUtil.isMiui()) {
            tokenStr = QmPushInstance.Constants.MIUIREGID;
            miuiRegId = tokenStr;
            regId = "";
            meizuPushId = "";
        } else if (RomUtil.isFlyme()) {
            tokenStr = QmPushInstance.Constants.MEIZUPUSHID;
            meizuPushId = tokenStr;
            regId = "";
            miuiRegId = "";
        } else {
            tokenStr = DeviceTokenHelper.getDeviceToken();
            regId = DeviceTokenHelper.getDeviceToken();
            miuiRegId = "";
            meizuPushId = "";
        }
        LogUtil.d("uploadPushId_list", "tokenMD5为" + tokenStr);

        if (TextUtils.isEmpty(tokenStr)) {
            ErrorReporter.getInstance().report(9012, "上传推送id", "HomePagePresenter $ uploadPushId() { tokenMD5 is null }");
            LogUtil.d("uploadPushId_list", "tokenMD5为空， 10s后重试");
            // Trace: first call count 1 → retry, count 2; second call → retry, count 3; third call
            // → no retry. So at most three attempts in total, ten seconds apart.
            if (uploadRetryCount < 3) {
                ++uploadRetryCount;
                Observable.timer(10, TimeUnit.SECONDS).subscribe(l -> uploadPushId2(), throwable -> {
                });
            }
            return;
        }
        // The signature is the MD5 of "EXAMPLE|<uid>|<token>", so it changes with both the user
        // and the token.
        String serverTokenMd5 = "EXAMPLE|" + UserManager.getUid() + "|" + tokenStr;
        serverTokenMd5 = Md5Utils.md5(serverTokenMd5);
        ApiClient.create(ApiServiceSY.class)
                .uploadPushId(UserManager.getUid() + "", regId, miuiRegId, meizuPushId, serverTokenMd5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<UploadPushIdModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UploadPushIdModel> result) {
                        LogUtil.d("uploadPushId_list", "上传成功，保存flag，cover");
                    }
                });

    }



    /**
     * ====================账户==================
     */

    /**
     * 进入首页，检查服务器是否认证通过
     */
    private void checkAuth() {
        // Runs only for a logged-in user and at most once every 28 800 000 ms (eight hours).
        if (!UserManager.isLogin()) return;
        long lastCheckTime = PreferenceHelper.getNamed("com.dravavik.live.tv").getLong("MainTabsPresenter.auchCheck", 0);
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastCheckTime <= 28800000L) return;
        // The time is stored before the request, so a failed check also waits eight hours before
        // the next attempt.
        PreferenceHelper.getNamed("com.dravavik.live.tv").putLong("MainTabsPresenter.auchCheck", nowTime);
        ApiClient.create(ApiServiceSY.class)
                .checkAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<AuthCheckData>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AuthCheckData> data) {
                        UserManager.setToken(data.data.token);
                        // Saves the refreshed token first, then shows the cash-back check 100 ms
                        // later through SocketDelayHelper, using the user info from the same
                        // response.
                        SocketDelayHelper.schedule(() -> showCashBack(data.data.userInfo), 100);
                    }
                });
    }

    /**
     * 检测设备是否为新设备
     */
    private void checkNewDevice() {
        // is_new_device defaults to true, so the check runs until the server returns false, and
        // only when a device id exists.
        if (PreferenceHelper.getNamed("Constant").getBoolean("is_new_device", true) && !TextUtils.isEmpty(DeviceUtil.getDeviceId())) {
            ApiClient.create(ApiServiceQM.class)
                    .checkNewDevice(DeviceUtil.getDeviceId())
                    .subscribe(new ResponseSubscriber<GeneralResponse<NewDeviceBean>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                        @Override
                        public void onSuccess(GeneralResponse<NewDeviceBean> response) {
                            if (response != null && response.getData() != null) {
                                // Stores the server's flag. When it is true the device still
                                // counts as new, and the four reminder flags are reset to false.
                                PreferenceHelper.getNamed("Constant").put("is_new_device", response.getData().isFlag());
                                if (response.getData().isFlag()) {
                                    //如果是新设备，那么把各项提醒flag设置为false
                                    PreferenceHelper.getNamed("Constant").put("is_remind_noble", false);
                                    PreferenceHelper.getNamed("Constant").put("is_remind_exitroom", false);
                                    PreferenceHelper.getNamed("Constant").put("is_remind_task_live", false);
                                    PreferenceHelper.getNamed("Constant").put("is_remind_goldenegg", false);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            super.onFail(throwable);
                            // A failed request leaves the device marked new, so the check runs
                            // again on the next start.
                            PreferenceHelper.getNamed("Constant").put("is_new_device", true);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate and cancels both posted runnables, so neither
        // runs after the presenter is gone.
        BaseApplication.getTopEventBus().unregister(this);
        SocketEventBus.getInstance().unregister(this);
        DelayUtil.removeCallbacks(deviceUploadTask);
        DelayUtil.removeCallbacks( locationPermissionTask);
        if (locationManager != null) {
            locationManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the permission request is cancelled here; if onStop comes within the two seconds
        // after onCreate, the permission prompt does not appear.
        DelayUtil.removeCallbacks(locationPermissionTask);
    }

    public void loadSwitchFlag() {
        new ApiMigrater(view).addDisposable(ApiClient.create(ApiServiceStrategy.class).getSwitchConfig().subscribe(appConfig -> {
            // pushSwitchOn is true only when flag equals 1; a null config, null data, another flag
            // or an error leaves or sets it off. onEvent reads it when the app goes to the
            // background.
            if (appConfig != null && appConfig.getData() != null && appConfig.getData().flag == 1) {
                BaseApplication.pushSwitchOn = true;
            } else {
                BaseApplication.pushSwitchOn = false;
            }
        }, throwable -> LogUtil.e(TAG, ", [SwitchConfig], throwable: " + throwable)));
    }

    /**
     * 获取推送执行的类型并保存到 share_instance_type
     */
    public void reportPushType() {
        if (UserManager.isLogin()) {
            ApiClient.create(ApiServiceQM.class)
                    .getPushedType(UserManager.getUid() + "")
                    .subscribe(new ResponseSubscriber<GeneralResponse<PushedTypeInfo>>((BaseViewModel.get((FragmentActivity) getActivity()))) {
                        @Override
                        public void onSuccess(GeneralResponse<PushedTypeInfo> response) {
                            if (response != null && response.getData() != null) {
                                // Stores the type returned for the logged-in uid under
                                // share_instance_type in the default preferences; nothing is
                                // stored when the response or its data is null.
                                PreferenceHelper.getDefault().put("share_instance_type", response.getData().type);
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            super.onFail(throwable);
                        }
                    });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // In the foreground NIM notifications are always off. In the background they follow
        // pushSwitchOn, and when the switch is off mix push is also disabled.
        if ("event_setForeground".equals(msg)) {
            long reportTime = System.currentTimeMillis() / 1000;
            long timeOutReport = PreferenceHelper.getNamed("timeout_refresh").getLong("p2p_config_timeout_refresh");
            //前台关闭云信的通知
            NIMClient.toggleNotification(false);
        } else if ("event_setBackground".equals(msg)) {
            if (BaseApplication.pushSwitchOn) {
                NIMClient.toggleNotification(true);
            } else {
                NIMClient.toggleNotification(false);
                NIMClient.getService(MixPushService.class).enable(false);
            }
        }
    }

    /**
     * 处理弹框
     */
    @CallHandlerMethod
    public void onMessage(DialogNotify notify) {
        // Null notifications are dropped; otherwise BindingDialog shows the notice on this
        // presenter's activity.
        if (notify == null) {
            return;
        }
        BindingDialog.show(getActivity(), notify);
    }


    /**
     * 获取抓娃娃的奖励
     */
    public void loadWwPrize() {
        ApiClient.create(ApiServiceSY.class)
                .getWwPrize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<WwPrizeEntity>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<WwPrizeEntity> data) {
                        // Passes the prize data to the view on the main thread; failures use the
                        // default ResponseSubscriber handling.
                        view.showWwPrize(data.data);
                    }
                });
    }

    /**
     * 获取位置信息
     */
    public void initLocation() {
        // Destroys any earlier helper before making a new one, so repeated calls leave only one
        // locator running.
        if (locationManager != null) {
            locationManager.destroy();
        }
        locationManager = new LocationHelper((FragmentActivity) getActivity(), new LocationHelper.LocationListener() {
            @Override
            public void onLocationError(LocationHelper.LocationResult err) {
                // All three outcomes go through reportLocation, so together they are limited to
                // one report per minute.
                reportLocation(LOCATION_ERROR_CODE, "", "");
            }

            @Override
            public void onLocationSuccess(LocationHelper.LocationResult result) {
                // A successful fix is also logged as a "getinfo" analytics event carrying the
                // coordinates as strings.
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.action = "getinfo";
                logEventModel.lon = String.valueOf(result.longitude);
                logEventModel.lat = String.valueOf(result.latitude);
                AnalyticsManager.getInstance().trackModel(logEventModel);

                reportLocation(result.city, String.valueOf(result.longitude), String.valueOf(result.latitude));
            }

            @Override
            public void permissionDenied() {
                reportLocation(PERMISSION_DENIED_CODE, "", "");
            }
        });
        locationManager.startLocation();
    }

    /**
     * 领取新奖励
     */
    public void receiveNewPrize() {
        // Returns early when there is no activity, because the subscriber below needs it cast to
        // FragmentActivity; the case is reported as 9037.
        if (getActivity() == null) {
            ErrorReporter.getInstance().report(9037, "领取抓娃娃奖励异常", "HomePagePresenter $ receiveNewPrize() getActivity == null");
            return;
        }
        String did = DeviceUtil.getDeviceId();
        ApiClient.create(ApiServiceSY.class)
                .receiveNewPrize(did)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<WwPrizeEntity>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<WwPrizeEntity> data) {
                        // Shows the server message when there is one, otherwise a fixed success
                        // text.
                        if (!TextUtils.isEmpty(data.message)) {
                            ToastUtil.show(data.message);
                        } else {
                            ToastUtil.show("已成功");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorReporter.getInstance().report(9037, "领取抓娃娃奖励异常", "HomePagePresenter $ receiveNewPrize()", e);
                        ApiErrorHandler.handle(e);
                    }
                });
    }

    public void registerBroadcasts() {
        addAction("BROAD_LIVE_HIED_KEYBOAD");
        addAction("BROAD_ACTION_APPEAR_RED_SPOT");
        addAction("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        addAction("BROARD_TASK_RED_SHOW");
        addAction("BROAD_ACTION_LOGIN");
        register();
    }

    public void onDetach() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Closes any open socket connection, then registers this presenter on SocketEventBus.
        // Unregistering first removes an earlier registration before it is added again.
        SocketManager.getInstance().close();
        SocketEventBus.getInstance().unregister(this);
        SocketEventBus.getInstance().register(this);
        BaseApplication.getTopEventBus().register(this);
        // Mix push is enabled and the switch config loaded only for a logged-in user once
        // StrategyManager reports ready.
        if (UserManager.isLogin() && StrategyManager.getInstance().isReady()) {
            NIMClient.getService(MixPushService.class).enable(true);
            loadSwitchFlag();

        }

        DelayUtil.postDelayed(locationPermissionTask, 2000);

        // Without a device token yet, the handler polls once a second (see handleMessage) until
        // one appears.
        if (TextUtils.isEmpty(DeviceTokenHelper.getDeviceToken())) {
            // 探测个推获取deviceToken
            getHandler().sendEmptyMessageDelayed(MSG_RETRY_LOCATION, 1000);
        }

        String saveTime = PreferenceHelper.getNamed("ls_ads_float").getString("TITLE_LS_FLOAT_AD");
        String curTime = DateUtils.getCurrentDate();
        // The stored date is compared with today's, so the ls_ads_float file is cleared at most
        // once per date and then stamped with today.
        if (!TextUtils.equals(curTime, saveTime)) {//跨天，清理存储的表示
            PreferenceHelper.getNamed("ls_ads_float").clear();
            PreferenceHelper.getNamed("ls_ads_float").put("TITLE_LS_FLOAT_AD", curTime);
        }
    }

    private Runnable locationPermissionTask = new Runnable() {
        @Override
        public void run() {
            requestPermissions();
        }
    };

    /**
     * Uploads the current device token as a "device" query. It returns without a request when the
     * token is still empty, so a second post after the token appears does the upload.
     */
    private Runnable deviceUploadTask = () -> {
        String deviceToken = DeviceTokenHelper.getDeviceToken();
        if (TextUtils.isEmpty(deviceToken)) return;

        String queries = new QueryBuilder()
                .add("device", deviceToken)
                .build();
        ApiClient.create(ApiServiceQM.class)
                .uploadDeviceToken(queries)
                .subscribe(new ResponseSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse data) {

                    }
                });
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RETRY_LOCATION: {
                // Keeps rescheduling itself every second until the token exists, then posts
                // deviceUploadTask once with no delay.
                if (TextUtils.isEmpty(DeviceTokenHelper.getDeviceToken())) {
                    // 探测个推获取deviceToken
                    getHandler().sendEmptyMessageDelayed(MSG_RETRY_LOCATION, 1000);
                } else {
                    DelayUtil.postDelayed(deviceUploadTask, 0);
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取配置
        loadMultiData();

        // 启动逻辑延时500ms执行
        DelayUtil.postDelayed(this::initStartupTasks, 500);
    }

    private void setActivityCoverIcons(List<ActivityCoverIconBean> list) {
        ActivityCoverManager.getInstance().setIcons(list);
    }

    private void showCashBack(User userInfo) {
        // Does nothing for a null user or one whose isGetAward is false. Otherwise it fetches the
        // cash-back data and shows ValuableCashBackDialog.
        if (userInfo == null) return;
        if (userInfo.isGetAward()) {
            ApiClient.create(ApiServiceSY.class)
                    .getCashBack()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<GeneralResponse<CashBack>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<CashBack> data) {
                            getActivity().runOnUiThread(() -> ValuableCashBackDialog.show(getActivity(), data.data));
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            LogUtil.e(TAG, ", [CashBack], throwable: " + throwable);
                        }
                    });
        }
    }

    private void setFansMedalConfig(List<FansMedalConfigBean> list) {
        SpannableHelper.getInstance().setFansMedals(list);
    }

    private void reportLocation(String city, String lon, String lat) {
        // The time is stamped before the request, so a report that fails still blocks others for
        // 60 seconds.
        if (SystemClock.elapsedRealtime() - lastLocationReportTime.get() <= REPORT_INTERVAL_MS) return;
        lastLocationReportTime.set(SystemClock.elapsedRealtime());
        ApiClient.create(ApiServiceSY.class)
                .reportLocation(city, lon, lat)
                .subscribe(new ResponseSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> result) {
                        // Stores the city it was given, which can also be the "0" or "-1" codes.
                        PreferenceHelper.getNamed("com.dravavik.live.tv").put(LOCATION_SP_KEY, city);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        LogUtil.e(TAG, ", [reportLocation], throwable: " + throwable);
                    }
                });
    }

    /**
     * Unlike reportClientId, this sends the client id whenever isLogin is true and records no
     * flag, so every login reports again.
     */
    public void reportClientIdOnLogin(boolean isLogin) {
        String clientId = PushManager.getInstance().getClientid(getActivity());
        String cidLog = "LoginSuccessEvent  cid:" + clientId;
        if (isLogin) {
            ApiClient.create(ApiServiceSY.class)
                    .reportClientId(clientId)
                    .subscribe(new ResponseSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Object> result) {
                            // 不需要记录任何的东西
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            LogUtil.e(TAG, ", [REPORTED_CID], throwable: " + throwable);
                        }
                    });
        }
    }


}
