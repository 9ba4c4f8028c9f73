/*
 * Drives the pre-broadcast setup page bound to IncludeTakeStartPageBinding. It exposes bindable
 * location, privacy and share-target properties and gathers them into StartLiveCallback.start when
 * the start button is pressed. The constructor asks for fine location permission and, if it is
 * granted, calls toggleLocation, which creates or tears down the location client;
 * onLocationChanged then fills the city, falling back to a background Geocoder lookup. On Wi-Fi,
 * starting goes straight to the callback; on other networks it shows the reminder dialog, whose
 * confirm hook replays the stored clicked view. The lock button either clears the room password
 * through RoomApi or opens the password page, whose outcome returns as a SetPwdEvent on EventBus.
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
import com.cydezo.module.stream.databinding.IncludeTakeStartPageBinding;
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
 * 开播界面的逻辑管理类
 */
public class TakeStartPageController extends BaseController<IncludeTakeStartPageBinding> implements AMapLocationListener, WspxListener {
    private FragmentActivity activity;
    private RxPermissions permissions;
    /**
     * A non-null client is what isLocating reports as location being on; the geocoder result is
     * also dropped if this becomes null while the lookup runs.
     */
    public AMapLocationClient locationClient = null;
    /**
     * city drives the bindings, while cityName is what the start callback receives; both are set
     * together and cleared together when location is turned off.
     */
    private String city;
    private String cityName;
    private boolean privateMode = false;

    private SHARE_MEDIA shareMedia = null;
    /**
     * Becomes true only when a click happens on Wi-Fi and is not set back here, so after one Wi-Fi
     * start, later clicks skip the network reminder.
     */
    private boolean canStartLive = false;

    /**
     * Kept so onWspxConfirmed can pass the same view to the callback after the dialog closes.
     */
    private View clickedView;

    private StartLiveCallback callback;

    /**
     * Updated by SetPwdEvent and by a successful clear, and passed to the callback as 1 or 0.
     */
    private boolean hasPassword;

    /**
     * Because locationClient starts as null, the toggleLocation call made after permission is
     * granted turns location on. The EventBus registration here is undone in release.
     */
    public TakeStartPageController(FragmentActivity activity, IncludeTakeStartPageBinding binding) {
        super(activity, binding);

        this.activity = activity;
        permissions = new RxPermissions(activity);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        toggleLocation();
                    }
                }, Throwable::printStackTrace);

        EventBus.getDefault().register(this);
    }

    public void setCallback(StartLiveCallback callback) {
        this.callback = callback;
    }

    public interface StartLiveCallback {
        /**
         * @param media         媒体类型
         * @param view          开播view
         * @param title         主题
         * @param tagList       标签
         * @param cityName      城市名
         * @param isPrivateMode 是否私密
         */
        void start(SHARE_MEDIA media, View view, String title, List<String> tagList, String cityName, boolean isLandscape, boolean isPrivateMode, int pwdAuthority);
    }

    /**
     * Both failure paths return without touching city, so the label keeps its previous state. When
     * the SDK gives no city name, the reverse lookup runs in the background and posts its result
     * back through DelayUtil; in the meantime the bindings are notified with the empty value.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // failed
        if (amapLocation.getErrorCode() != 0) {
            LogUtil.e("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
            return;
        }
        // success
        // 高德sdk没有尝试获取区域名的时候，尝试通过经纬度获取
        cityName = amapLocation.getCity();
        city = cityName;
        if (TextUtils.isEmpty(city)) {
            final double latitude = amapLocation.getLatitude();
            final double longitude = amapLocation.getLongitude();
            final Context appContext = context.getApplicationContext();
            DelayUtil.runInBackground(() -> {
                try {
                    Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
                    List<Address> addList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addList != null && addList.size() > 0) {
                        final String locality = addList.get(0).getLocality();
                        DelayUtil.post(() -> {
                            // If location was switched off or the page was torn down during the
                            // lookup, the late result is discarded instead of reviving the city
                            // label.
                            if (locationClient == null) return;
                            cityName = locality;
                            city = cityName;
                            notifyPropertyChanged(BR.city);
                            notifyPropertyChanged(BR.locationText);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        notifyPropertyChanged(BR.city);
        notifyPropertyChanged(BR.locationText);
    }

    /**
     * With no network only a toast is shown. Off Wi-Fi, the shared WspxManager dialog is created
     * once, pointed at this listener and shown; onWspxConfirmed then starts the broadcast.
     */
    public void onStartClicked(View v) {
        KeyboardUtil.hideSoftInput(v);
        this.clickedView = v;
        if (NetworkUtil.isNetworkAvailable()) {
            if (NetworkUtil.isWifi()) {
                canStartLive = true;
            }

            if (canStartLive) {
                invokeStartCallback(v);
            } else {
                WspxManager manager = WspxManager.getInstance();
                manager.showRemind = true;
                if (manager.dialog == null) {
                    manager.dialog = new NewRemindNetworkDialog();
                }
                manager.dialog.setListener(this);
                manager.show(activity, activity.getSupportFragmentManager());
            }
        } else {
            ToastUtil.show(R.string.start_live_fail_no_network);
        }
    }

    private void clearPendingState() {

    }

    /**
     * In private mode the share target is forced to null; the tag list is always empty, landscape
     * is always false, and a null city is sent as "0".
     */
    private void invokeStartCallback(View v) {
        if (callback != null) {
            ArrayList<String> list = new ArrayList<>();
            int pwdAuthority = hasPassword ? 1 : 0;
            callback.start(isPrivateMode() ? null : shareMedia, v, binding.titleInput.getText().toString(), list, cityName == null ? "0" : cityName, false, isPrivateMode(), pwdAuthority);
        }
    }

    @Bindable
    public String getCity() {
        return city;
    }

    @Bindable
    public boolean isLocating() {
        return locationClient != null;
    }

    @Bindable
    public String getLocationText() {
        // Three states: no client gives " 定位关"; a client without a city gives " 定位中"; a city "X"
        // gives " X". An empty city yields just a space.
        return isLocating() ? (city == null ? " 定位中" : " " + city) : " 定位关";
    }

    @Bindable
    public boolean isPrivateMode() {
        return privateMode;
    }

    @Bindable
    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void openActivityPage() {
        ((TakeActivity) activity).openActivityPage();
    }

    /**
     * Logs a leave event, hides and detaches the root view and stops location, then logs a view
     * event for the broadcast page carrying the room id and number from UserManager.
     */
    public void onPageLeave() {
        if (binding == null && context == null) return;
        // 页面结束日志
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.action = "leave";
        model.prepage = context.getString(R.string.page_broadcast_setting_vertical);
        AnalyticsManager.getInstance().trackModel(model);

        LogEventModel modelLand = new LogEventModel();
        modelLand.category = "page";
        modelLand.action = "leave";
        AnalyticsManager.getInstance().trackModel(modelLand);


        getRoot().setVisibility(View.GONE);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }

        ViewParent parent = getRoot().getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(getRoot());
        }

        // 更新页面日志
        LogEventModel updateModel = new LogEventModel();
        updateModel.category = "page";
        updateModel.action = "view";
        updateModel.url = context.getString(R.string.page_broadcast_vertical);
        updateModel.rid = String.valueOf(UserManager.getRoomId());
        updateModel.no = String.valueOf(UserManager.getRoomNumber());
        updateModel.rcat = "29";
        AnalyticsManager.getInstance().trackModel(updateModel);
    }


    /**
     * 功能描述: 设置房间密码
     */
    public void onLockClicked() {
        // With a password set, a request to RoomApi clears it on the main thread; otherwise the
        // setting page opens, and its outcome arrives later through onSetPwdSuccessful.
        if (hasPassword) {
            ApiClient.create(RoomApi.class).setRoomEncryption(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<GeneralResponse>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse generalResponse) {
                            hasPassword = false;
                            if (context == null) return;
                            // hasPassword has just been set to false, so this picks the unlocked
                            // icon.
                            Drawable drawable = context.getResources().getDrawable(hasPassword ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
                            binding.lockButton.setImageDrawable(drawable);
                            ToastUtil.show("房间已公开");
                        }

                        @Override
                        public boolean onAssert(@NonNull GeneralResponse response) {
                            return true;
                        }
                    });
        } else {
            ARouter.getInstance().build("/stream/livepwdsettingactivity").navigation();
        }

    }

    public void onTextChanged(String title) {


    }

    /**
     * 选择分享方式
     *
     * @param media 媒体类型
     */
    public void selectShareMedia(SHARE_MEDIA media) {
        // 此处点击的如果和之前的是一样的则进行删除逻辑
        if (media == shareMedia) {
            shareMedia = null;
        } else {
            shareMedia = media;
        }
        // 分享到QQ和分享到QQ空间功能的实现需要安装QQ客户端，因此对其进行处理，未安装QQ客户端弹出提示，不选中QQ和QQ空间进行分享
        if (shareMedia != null) {
            switch (shareMedia) {
                case QQ:
                case QZONE:
                    if (!AppInstallUtil.isQQInstalled()) {
                        ToastUtil.show("请安装QQ客户端");
                        shareMedia = null;
                    }
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    if (!AppInstallUtil.isWeixinInstalled()) {
                        ToastUtil.show("请安装微信客户端");
                        shareMedia = null;
                    }
                    break;
            }
        }
        notifyPropertyChanged(BR.shareMedia);
    }

    /**
     * 切换定位
     */
    public void toggleLocation() {
        // Each call re-requests permission and then flips the state. Turning on builds a one-shot,
        // battery-saving client that also asks for an address; turning off destroys the client and
        // forgets the city, so the label falls back to the off text.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        if (locationClient == null) {
                            locationClient = new AMapLocationClient(context.getApplicationContext());
                            // 设置定位回调监听
                            locationClient.setLocationListener(this);
                            //初始化定位参数
                            AMapLocationClientOption locationOption = new AMapLocationClientOption();
                            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                            locationOption.setNeedAddress(true);
                            locationOption.setOnceLocation(true);
                            locationOption.setWifiActiveScan(true);
                            locationOption.setInterval(2000);
                            //设置定位参数
                            locationClient.setLocationOption(locationOption);
                            locationClient.startLocation();
                        } else {
                            locationClient.stopLocation();
                            locationClient.unRegisterLocationListener(this);
                            locationClient.onDestroy();
                            locationClient = null;
                            city = null;
                            cityName = null;
                        }
                        notifyPropertyChanged(BR.locationText);
                        notifyPropertyChanged(BR.locating);
                    } else {
                        ToastUtil.showToast(context, "分享位置需要定位权限，请在设置中打开");
                    }

                }, Throwable::printStackTrace);
    }

    /**
     * Only flips the flag and notifies the binding; the flag is read when the start callback is
     * invoked.
     */
    public void togglePrivateMode() {
        privateMode = !privateMode;
        notifyPropertyChanged(BR.privateMode);

    }

    /**
     * clickedView comes from the most recent onStartClicked.
     */
    @Override
    public void onWspxConfirmed() {
        invokeStartCallback(clickedView);
    }

    @Override
    public void onWspxCancelled(View view) {
        clearPendingState();
    }

    @Override
    public void onWspxShown() {

    }

    @Override
    public void onWspxDismissed() {

    }


    /**
     * Lets layouts bind an int drawable resource id to android:src on an ImageButton.
     */
    @BindingAdapter("android:src")
    public static void setImageSrc(ImageButton button, @DrawableRes int id) {
        button.setImageResource(id);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public void setButtonVisible(boolean hasPassword) {
        if (binding.lockButton == null) return;
        binding.lockButton.setVisibility(hasPassword ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Nulls context and activity after stopping location; the EventBus unregister pairs with the
     * constructor's register, and super.release runs last.
     */
    @Override
    public void release() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        callback = null;
        activity = null;
        context = null;
        EventBus.getDefault().unregister(this);
        super.release();

    }

    /**
     * 设置房间密码成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPwdSuccessful(SetPwdEvent event) {
        Drawable drawable = context.getResources().getDrawable(event.isSettingSuccess ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
        binding.lockButton.setImageDrawable(drawable);
        hasPassword = event.isSettingSuccess;
    }

    @Override
    public void onFreeFlowClicked() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

}
