/*
 * Wraps an AMap location client that asks for a single high-accuracy fix with address data and
 * delivers it to a LocationListener. The constructor creates the client from the application
 * context, applies buildOption and attaches the listener field. startLocation then starts the
 * client unless it is already running or the activity is destroyed. Each result is turned into a
 * LocationResult and routed by error code: 0 goes to onLocationSuccess, 12 goes to
 * permissionDenied, any other code goes to onLocationError, and a null location gives errorCode
 * -1. destroy releases the client, after which startLocation does nothing.
 */
package com.cydezo.biz.strategy.location;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位工具类
 */

public class LocationHelper {

    // 声明AMapLocationClient类对象
    private AMapLocationClient   client = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption option = null;

    /**
     * Kept only so startLocation can refuse to start once the activity is destroyed.
     */
    private FragmentActivity activity;

    /**
     * May be null; every dispatch in the listener checks it before calling.
     */
    private LocationListener callback;

    public LocationHelper(FragmentActivity activity, LocationListener callback) {
        this.activity = activity;
        this.callback = callback;

        // Uses the application context, so the client is not bound to the activity's context.
        initClient(activity.getApplicationContext());
    }

    /**
     * For each result the listener calls exactly one of these three methods.
     */
    public interface LocationListener {
        void onLocationSuccess(LocationResult locationResult);

        void onLocationError(LocationResult locationResult);

        void permissionDenied();
    }

    /**
     * On success the location fields are filled and errorCode stays 0. On error only errorCode,
     * errorInfo and locationDetail are set.
     */
    public static class LocationResult {

        public int    locationType;//定位结果来源
        public double longitude;//获取经度,浮点类型
        public double latitude;//获取纬度,浮点类型
        public String country;//地理信息_国家等信息的获取
        public String province;
        public String city;
        public String cityCode;//获取城市编码
        public String district;//获取区域信息
        public String adCode;//获取行政区划代码
        public String address;//获取地址描述信息
        public long time;//定位结果时间

        public int errorCode;
        public String errorInfo;
        public String locationDetail;
    }

    /**
     * 设置定位参数
     */
    private AMapLocationClientOption buildOption() {
        // setOnceLocation is called twice below, and the later true wins, so each start yields one
        // fix. The other settings are a 30 s HTTP timeout, address lookup and no cache.
        AMapLocationClientOption option = new AMapLocationClientOption();

        // 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
        //注意：只有在高精度模式下的单次定位有效，其他方式无效
        option.setGpsFirst(false);
        // 设置网络请求超时时间
        option.setHttpTimeOut(30000);
        // 设置是否需要显示地址信息
        option.setNeedAddress(true);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位是否只定位一次,默认为false
        option.setOnceLocation(false);

        /**
         * 设置是否只定位一次,默认为false
         */
        option.setOnceLocation(true);

        /**
         * 选择定位是否需要缓存机制
         * 设置是否开启缓存,默认是true,如果开启,当传感器未知且需要返回地址信息时就会使用缓存
         */
        option.setLocationCacheEnable(false);

        // setLocationProtocol is static, so HTTPS applies to every AMap client in the process, not
        // only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        return option;
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        // 停止定位
        client.stopLocation();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initClient attaches it.
     */
    AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (null != aMapLocation) {

                //可在其中解析amapLocation获取相应内容。
                int code = aMapLocation.getErrorCode();
                switch (code) {
                    case 0://定位成功
                        LocationResult locationResult = new LocationResult();
                        locationResult.locationType   = aMapLocation.getLocationType();
                        locationResult.longitude      = aMapLocation.getLongitude();
                        locationResult.latitude       = aMapLocation.getLatitude();
                        locationResult.country        = aMapLocation.getCountry();
                        locationResult.province       = aMapLocation.getProvince();
                        locationResult.city           = aMapLocation.getCity();
                        locationResult.cityCode       = aMapLocation.getCityCode();
                        locationResult.district       = aMapLocation.getDistrict();
                        locationResult.adCode         = aMapLocation.getAdCode();
                        locationResult.address        = aMapLocation.getAddress();
                        locationResult.time           = aMapLocation.getTime();

                        if (callback != null) {
                            callback.onLocationSuccess(locationResult);
                        }
                    break;
                    case 12://定位失败
                        // 缺少定位权限
                        if (callback != null) {
                            callback.permissionDenied();
                        }
                    break;
                    default://定位失败
                        // 其他所有情况
                        locationResult = new LocationResult();
                        locationResult.errorCode = aMapLocation.getErrorCode();
                        locationResult.errorInfo = aMapLocation.getErrorInfo();
                        locationResult.locationDetail= aMapLocation.getLocationDetail();

                        if (callback != null) {
                            callback.onLocationError(locationResult);
                        }

                    break;
                }

            } else {
                // A null location is reported as an error with code -1 and empty strings rather
                // than being dropped.
                LocationResult locationResult = new LocationResult();
                locationResult.errorCode = -1;
                locationResult.errorInfo = "";
                locationResult.locationDetail= "";

                if (callback != null) {
                    callback.onLocationError(locationResult);
                }
            }
        }
    };



    /**
     * 开始定位
     */
    @SuppressLint("CheckResult")
    public void startLocation(){

        // After destroy the client is null, so this call does nothing. A client that is already
        // running is also left alone.
        if (client != null && !client.isStarted()) {
            if (activity != null && activity.isDestroyed()) {
                return;
            }
            if (!client.isStarted()) {
                // 启动定位
                client.startLocation();
            }
        }
    }

    /**
     * 初始化定位
     */
    private void initClient(Context context) {
        // 初始化定位
        client = new AMapLocationClient(context);
        // 初始化AMapLocationClientOption对象
        option = buildOption();
        // 设置定位参数
        client.setLocationOption(option);
        /**
         * 设置定位监听
         */
        client.setLocationListener(listener);
    }

    /**
     * 销毁
     */
    public void destroy(){
        // Nulling client makes later startLocation calls no-ops; callback and activity stay
        // referenced.
        if(client != null){
            client.onDestroy();
            client = null;
            option = null;
        }
    }
}
