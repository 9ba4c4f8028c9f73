package com.cydezo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NetworkMonitor as a screen would watch the network with it; nothing in the tree starts it yet.
 */
public class NetworkMonitorTest extends AppTestBase {
    private ShadowConnectivityManager connectivity() {
        return shadowOf(app.getSystemService(ConnectivityManager.class));
    }

    /**
     * The active network as Android describes it (its type's name: WIFI, MOBILE), or none; then the registered
     * network callbacks hear of the change (a network available, or lost when there is none).
     */
    private void switchTo(int type, String name) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", name);
        connectivity().setActiveNetworkInfo(name == null ? null : network);
        Network changed = ShadowNetwork.newInstance(type + 1); // any id but 0, which stands for no network
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(connectivity().getNetworkCallbacks())) {
            if (name == null) {
                callback.onLost(changed);
            } else {
                callback.onAvailable(changed);
            }
        }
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
        // the stream is subscribed to on an Rx thread, which hands on the first state and then listens for changes:
        // a change before that would reach no one
        TestSupport.waitFor("the first state", () -> !"".equals(ReflectionHelpers.getStaticField(NetworkMonitor.class, "mCurrentState")));
        TestSupport.endBackgroundWork();
        switchTo(ConnectivityManager.TYPE_WIFI, "WIFI");
        switchTo(ConnectivityManager.TYPE_WIFI, "WIFI");
        switchTo(ConnectivityManager.TYPE_WIFI, null);
        switchTo(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        assertEquals(Arrays.asList("wifi", "none", "mobile"), changes);
    }
}
