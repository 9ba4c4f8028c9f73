/*
 * Drives the start page shown before a chat live broadcast: it collects the title, share channel,
 * location and room password, then hands them to a ShareHandler when the user starts. Location
 * comes from an AMap client that is created and destroyed on each toggle, with a Geocoder fallback
 * when AMap returns no city; its results flow into bindable getters through notifyPropertyChanged.
 * Starting checks the network, and off Wi‑Fi it shows a shared reminder dialog whose confirm
 * callback shares from the view stored at click time. EventBus is registered in the constructor
 * and unregistered in release, which must be called to tear down location and references.
 */
package com.cydezo.module.stream.controller;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cydezo.biz.core.event.SetPwdEvent;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.wspx.WspxListener;
import com.cydezo.biz.strategy.wspx.WspxManager;
import com.cydezo.lib.util.AppInstallUtil;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.RoomApi;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;
import com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBinding;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import la.shanggou.live.cache.UserManager;
import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * Acts as the data-binding source for its layout, as the location listener and as the
 * network-reminder dialog listener.
 */
public class ChatTakeStartPageController extends BaseController<IncludeChatTakeStartPageBinding> implements AMapLocationListener, WspxListener {
    private static final String TAG = ChatTakeStartPageController.class.getName();
    public AMapLocationClient locationClient = null;
    private ShareHandler shareHandler;
    /**
     * Shown in the layout; the same value is copied into cityName and both are cleared together
     * when location is switched off.
     */
    private String city;
    private String cityName;
    private boolean locationShown = false;
    private SHARE_MEDIA shareMedia = null;
    private View startView;
    private boolean pwdSet;
    /**
     * Once set to true, it stays true for the life of the controller, so later starts skip the
     * reminder dialog even off Wi‑Fi.
     */
    private boolean shareReady = false;
    private FragmentActivity activity;
    private RxPermissions permissionClient;

    public ChatTakeStartPageController(FragmentActivity activity, IncludeChatTakeStartPageBinding binding) {
        super(activity, binding);
        this.activity = activity;
        permissionClient = new RxPermissions(activity);
        // If permission is granted, toggleLocation runs while locationClient is still null, so
        // location starts as soon as the page opens.
        permissionClient.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        toggleLocation();
                    }
                }, Throwable::printStackTrace);

        // Needed for onSetPwdSuccessful to receive SetPwdEvent; it is balanced by the unregister
        // in release.
        EventBus.getDefault().register(this);
    }

    /**
     * 处理分享逻辑
     *
     * @param v 启动分享的view
     */
    private void doShare(View v) {
        // With no handler set, starting does nothing.
        if (shareHandler != null) {
            ArrayList<String> networkImgList = new ArrayList<>();
            // When locationShown is true the channel is passed as null, and a missing cityName is
            // sent as "0"; locationShown is also passed as the last argument.
            shareHandler.share(
                    isLocationShown() ? null : shareMedia,
                    v,
                    binding.etLiveTitle.getText().toString(),
                    networkImgList,
                    cityName == null ? "0" : cityName,
                    false,
                    isLocationShown());
        }
    }


    // 开始直播按钮点击
    public void onStartClicked(View view) {
        KeyboardUtil.hideSoftInput(view);
        // Kept so that onWspxConfirmed can share from the same view once the user accepts the
        // dialog.
        startView = view;
        if (NetworkUtil.isNetworkAvailable()) {
            if (NetworkUtil.isWifi()) {
                shareReady = true;
            }
            if (shareReady) {
                doShare(view);
            } else {
                // The dialog lives on the shared WspxManager and is created only once; the
                // listener is set again on each click so confirm and cancel reach this controller.
                WspxManager instance = WspxManager.getInstance();
                instance.showRemind = true;
                if (instance.dialog == null) {
                    instance.dialog = new NewRemindNetworkDialog();
                }
                instance.dialog.setListener(this);
                instance.show(activity, activity.getSupportFragmentManager());
            }

        } else {
            ToastUtil.show(R.string.start_live_fail_no_network);
        }

    }


    public void onPageHidden() {
        // Returns early once release has cleared context.
        if (binding == null || context == null) return;
        String category = "page";
        String page = context.getString(R.string.page_broadcast_setting_vertical);
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = category;
        logEventModel.action = "leave";
        logEventModel.prepage = page;
        AnalyticsManager.getInstance().trackModel(logEventModel);

        LogEventModel leaveModel = new LogEventModel();
        leaveModel.category = "page";
        leaveModel.action = "leave";
        AnalyticsManager.getInstance().trackModel(leaveModel);
        getRoot().setVisibility(View.GONE);
        // Stops and frees the location client so that no fix arrives after the page is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }

        // Detaches the root from its parent so the page leaves the view hierarchy as well as being
        // hidden.
        ViewParent parent = getRoot().getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(getRoot());
        }
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.action = "view";
        model.url = context.getString(R.string.page_broadcast_vertical);
        // Room id and number are turned into strings by concatenating them with an empty string.
        model.rid = UserManager.getRoomId() + "";
        model.no = UserManager.getRoomNumber() + "";
        model.rcat = "29";
        AnalyticsManager.getInstance().trackModel(model);
    }


    private void clearPending() {

    }

    @Bindable
    public String getCity() {
        return city;
    }

    public void setShareHandler(ShareHandler handler) {
        this.shareHandler = handler;
    }


    public void onTitleChanged(String title) {
    }


    public void setButtonVisible(boolean isVisible) {
        // If the binding has no password button, nothing is changed.
        if (binding.btnPassword == null) return;
        binding.btnPassword.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void toggleLocation() {
        // Permission is requested again on every toggle, so a later denial shows the toast instead
        // of changing state.
        permissionClient.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // This acts as a toggle: with no client it starts a single battery-saving
                        // fix that includes an address, and with a client it tears that client
                        // down and clears both city fields.
                        if (locationClient == null) {
                            locationClient = new AMapLocationClient(context.getApplicationContext());
                            locationClient.setLocationListener(this);
                            AMapLocationClientOption option = new AMapLocationClientOption();
                            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                            option.setNeedAddress(true);
                            option.setOnceLocation(true);
                            option.setWifiActiveScan(true);
                            option.setInterval(2000);
                            locationClient.setLocationOption(option);
                            locationClient.startLocation();
                        } else {
                            locationClient.stopLocation();
                            locationClient.unRegisterLocationListener(this);
                            locationClient.onDestroy();
                            locationClient = null;
                            city = null;
                            cityName = null;
                        }
                        // Both bindings are refreshed because isLocating and getLocationText
                        // depend on whether locationClient is null.
                        notifyPropertyChanged(BR.locating);
                        notifyPropertyChanged(BR.locationText);
                    } else {
                        ToastUtil.showToast(context, "分享位置需要定位权限，请在设置中打开");
                    }
                }, Throwable::printStackTrace);
    }

    @Bindable
    public boolean isLocating() {
        return locationClient != null;
    }

    @Bindable
    public String getLocationText() {
        // Yields three states, each with a leading space: the city once it is known, "定位中" while
        // the client runs without a city, and "定位关" when location is off.
        if (isLocating()) {
            if (city != null) {
                return " " + city;
            } else {
                return " 定位中";
            }
        } else {
            return " 定位关";
        }
    }

    @Bindable
    public boolean isLocationShown() {
        return locationShown;
    }

    public void toggleOption() {
        // This only flips whether location is shown; it does not start or stop the location
        // client.
        locationShown = !locationShown;
        notifyPropertyChanged(BR.locationShown);
    }

    @Override
    public void release() {
        // Same teardown as in onPageHidden; doing it here covers the case where the page was never
        // hidden.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        shareHandler = null;
        activity = null;
        context = null;
        EventBus.getDefault().unregister(this);
        super.release();
    }

    @Bindable
    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        // Picking the selected channel again clears it; for example, tapping QQ twice sets QQ and
        // then null.
        if (shareMedia == this.shareMedia) {
            this.shareMedia = null;
        } else {
            this.shareMedia = shareMedia;
        }

        // QQ and QZONE need QQ installed, and WEIXIN and WEIXIN_CIRCLE need WeChat; if the app is
        // missing the choice is reset to null after a toast, and other channels are kept without
        // any check.
        if (this.shareMedia != null) {
            switch (shareMedia) {
                case QZONE:
                case QQ:
                    if (!AppInstallUtil.isQQInstalled()) {
                        ToastUtil.show("请安装QQ客户端");
                        this.shareMedia = null;
                    }
                    break;
                case WEIXIN_CIRCLE:
                case WEIXIN:
                    if (!AppInstallUtil.isWeixinInstalled()) {
                        ToastUtil.show("请安装微信客户端");
                        this.shareMedia = null;
                    }
                    break;
            }
        }

        notifyPropertyChanged(BR.shareMedia);
    }


    /**
     * Only TakeActivity and ChatTakeActivity are closed; any other host activity is left open.
     */
    public void finishTakeActivity() {
        if (activity instanceof TakeActivity) {
            ((TakeActivity) activity).exitLive();
        } else if (activity instanceof ChatTakeActivity) {
            ((ChatTakeActivity) activity).exitLive();
        }
    }

    public void checkPassword() {
        // pwdSet mirrors the last SetPwdEvent: when it is true the room API call runs, and when it
        // is false the password setting screen opens.
        if (pwdSet) {
            ApiClient.create(RoomApi.class).setRoomEncryption(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GeneralResponse>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse resp) {
                    // Cleared before the icon is chosen, so the unlock icon is always the one
                    // shown.
                    pwdSet = false;
                    // Skips UI updates when the response arrives after release.
                    if (context == null) return;
                    Drawable icon_pwd = context.getResources().getDrawable(pwdSet ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
                    binding.btnPassword.setImageDrawable(icon_pwd);
                    ToastUtil.show("房间已公开");
                }

                @Override
                public boolean onAssert(@NonNull GeneralResponse resp) {
                    return true;
                }
            });
        } else {
            ARouter.getInstance().build("/stream/livepwdsettingactivity").navigation();
        }
    }

    @Override
    public void onWspxConfirmed() {
        doShare(startView);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWspxDismissed() {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // An error code of 0 is treated as success; any other code is only logged.
        if (amapLocation.getErrorCode() == 0) {
            city = amapLocation.getCity();
            cityName = city;
            // When AMap returns no city, the coordinates are reverse-geocoded on a background
            // thread and the first address's locality is posted back to the main thread.
            if (TextUtils.isEmpty(city)) {
                final double latitude = amapLocation.getLatitude();
                final double longitude = amapLocation.getLongitude();
                final Context appContext = context.getApplicationContext();
                DelayUtil.runInBackground(() -> {
                    try {
                        Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && addresses.size() > 0) {
                            final String locality = addresses.get(0).getLocality();
                            DelayUtil.post(() -> {
                                // Discards the late result if location was turned off while
                                // geocoding ran, so a cleared city is not filled in again.
                                if (locationClient == null) return;
                                city = locality;
                                cityName = city;
                                notifyPropertyChanged(BR.city);
                                notifyPropertyChanged(BR.locationText);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // Runs before the geocoder finishes, so an empty city is shown at first and replaced
            // by the posted result.
            notifyPropertyChanged(BR.city);
            notifyPropertyChanged(BR.locationText);
        } else {
            LogUtil.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPwdSuccessful(SetPwdEvent setPwdSuccessful) {
        // Both the icon and pwdSet follow the event's isSettingSuccess, so a failed setting shows
        // the unlock icon and marks the room as open.
        Drawable icon_pwd = context.getResources().getDrawable(setPwdSuccessful.isSettingSuccess ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
        binding.btnPassword.setImageDrawable(icon_pwd);
        pwdSet = setPwdSuccessful.isSettingSuccess;

    }

    @Override
    public void onFreeFlowClicked() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    // 布局中 android:src 绑定资源 id
    @BindingAdapter("android:src")
    public static void setImageSrc(ImageButton imageView, @DrawableRes int resId) {
        // Lets the layout bind an int drawable id to android:src on ImageButtons.
        imageView.setImageResource(resId);
    }

    @Override
    public void onWspxCancelled(View view) {
        // Cancelling leaves shareReady unchanged, so the next start shows the dialog again unless
        // the device is on Wi‑Fi.
        clearPending();
    }

    /**
     * Implemented by the host so the start data can be passed on; the controller only calls it
     * from doShare.
     */
    public interface ShareHandler {
        void share(SHARE_MEDIA channel, View cover, String title, List<String> networkImgList, String location, boolean shareVideo, boolean hideLocation);
    }
}
