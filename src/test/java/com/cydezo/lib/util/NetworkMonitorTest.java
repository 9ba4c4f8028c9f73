package com.cydezo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NetworkMonitor as a screen would watch the network with it; nothing in the tree starts it yet.
 */
public class NetworkMonitorTest extends AppTestBase {
    private static final Intent CHANGE = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

    /** The active network as Android describes it (its type's name: WIFI, MOBILE), or none; then the change is broadcast. */
    private void switchTo(int type, String name) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", name);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(name == null ? null : network);
        app.sendBroadcast(CHANGE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        NetworkMonitor.stopMonitoring();
    }

    @Test
    public void changesAfterTheNetworkAtTheStartAreReportedOnce() {
        switchTo(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        List<String> changes = new ArrayList<>();
        NetworkMonitor.startMonitoring(app, new NetworkMonitor.NetworkStateListener() {
            @Override
            protected void onWifi() {
                changes.add("wifi");
            }

            @Override
            protected void onMobile() {
                changes.add("mobile");
            }

            @Override
            protected void onNone() {
                changes.add("none");
            }
        });
        TestSupport.waitFor("the watcher", () -> !shadowOf(app).getReceiversForIntent(CHANGE).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        switchTo(ConnectivityManager.TYPE_WIFI, "WIFI");
        switchTo(ConnectivityManager.TYPE_WIFI, "WIFI");
        switchTo(ConnectivityManager.TYPE_WIFI, null);
        switchTo(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        assertEquals(Arrays.asList("wifi", "none", "mobile"), changes);
    }
}
