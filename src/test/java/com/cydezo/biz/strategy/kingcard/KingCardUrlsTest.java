package com.cydezo.biz.strategy.kingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydezo.lib.util.PreferenceHelper;
import com.dravavik.live.tv.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The king card's free-flow play addresses, as a player would ask for them once the home has stored
 * whether the SIM is a king card (0: it is, 1: it is not); nothing in the tree asks yet.
 */
public class KingCardUrlsTest extends AppTestBase {
    private static final String SRC = "https://live.example/live/12.flv";

    private void storeKingCard(int state) {
        PreferenceHelper.getNamed("Constant").putInt("is_king_card", state, true);
    }

    @Test
    public void kingCardOnMobileDataPlaysFromTheFreeFlowNode() {
        storeKingCard(0);
        assertEquals(KingCardUrls.flvUrlPrefix + "12_3.flv", KingCardUrls.resolveNodeUrl(SRC, "3", "12"));
        assertEquals(KingCardUrls.flvUrlPrefix + "12.flv", KingCardUrls.resolveNodeUrl(SRC, "", "12"));
        assertTrue(KingCardUrls.buildKingCardUrl().endsWith("?king_card=1&is_llb=0"));

        storeKingCard(1);
        assertEquals(SRC, KingCardUrls.resolveNodeUrl(SRC, "3", "12"));
        assertTrue(KingCardUrls.buildKingCardUrl().endsWith("?king_card=0&is_llb=0"));
    }

    @Test
    public void wifiKeepsTheRoomsOwnAddress() {
        storeKingCard(0);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(SRC, KingCardUrls.resolveNodeUrl(SRC, "3", "12"));
    }
}
