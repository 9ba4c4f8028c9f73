/*
 * Watches device connectivity through ReactiveNetwork and calls a listener only when the
 * connection type changes among mobile, wifi and none. All state is static, so a process has one
 * monitor. startMonitoring disposes any earlier subscription and compares each event with the last
 * type name kept in mCurrentState. stopMonitoring disposes the subscription and clears that name,
 * so the next start again takes its first event as a baseline.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.lib.util.log.LogUtil;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NetworkMonitor {
    private final static String TAG = "n0";

    private static final String STATE_NONE = "NONE"; //断网
    private static final String STATE_WIFI = "WIFI"; //wifi
    private static final String STATE_MOBILE = "MOBILE"; //数据流量

    /**
     * Empty means no event has arrived since the last start or stop, so the next event only sets a
     * baseline and fires no callback.
     */
    private static String mCurrentState = "";

    private static Disposable subscription;


    public static void startMonitoring(Context context, final NetworkStateListener networkStateListener) {
        // Disposing first keeps a single subscription writing mCurrentState and calling a
        // listener.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Work is subscribed on the io scheduler and delivered on the main thread, so the listener
        // methods run on the main thread.
        subscription = ReactiveNetwork.observeNetworkConnectivity(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivityState -> {
                            String name = connectivityState.typeName();
                            // Example: starting on wifi records WIFI with no callback. A later
                            // switch to mobile calls onMobile, and a repeated WIFI event only
                            // logs.
                            if (!TextUtils.isEmpty(mCurrentState)) {
                                if (!TextUtils.equals(mCurrentState, name)) {

                                    if (TextUtils.equals(name, STATE_MOBILE)) {
                                        networkStateListener.onMobile();
                                    } else if (TextUtils.equals(name, STATE_WIFI)) {
                                        networkStateListener.onWifi();
                                    } else if (TextUtils.equals(name, STATE_NONE)) {
                                        networkStateListener.onNone();
                                    }
                                } else {
                                    LogUtil.log(TAG, "TextUtils.equals(mCurrentState, name)", new Object[0]);
                                }
                            }
                            // Stored for every event, including type names that match none of the
                            // three constants and fire no callback.
                            mCurrentState = name;
                        },
                        throwable -> LogUtil.log(TAG, "throwable : " + throwable.toString(), new Object[0]));

    }

    public static void stopMonitoring() {
        mCurrentState = "";
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * The default methods do nothing, so a caller overrides only the states it cares about.
     */
    public static class NetworkStateListener {
        protected void onWifi() {

        }

        protected void onMobile() {

        }

        protected void onNone() {

        }
    }
}
