// Stand-in for AMap's location client: answers with the device's location that a test or the start sets
// (setDeviceLocation), on the main thread; without Android's location permission it answers error 12, as AMap
// does, and with no location set, error 4.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation deviceLocation;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** Where the device is (null: nowhere it can tell). */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    /**
     * Only the option's onceLocation and interval are honoured here.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        // No satellite or network lookup is made, unlike the SDK: each answer is just the static
        // location given to setDeviceLocation, checked against Android's permissions.
        handler.post(this::locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started || listener == null) {
            return;
        }
        if (option.onceLocation) {
            started = false;
        }
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        AMapLocation location = deviceLocation;
        if (!permitted) {
            location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        } else if (location == null) {
            location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "no location fix");
        }
        listener.onLocationChanged(location);
        if (started) {
            handler.postDelayed(this::locate, option.interval);
        }
    }
}
