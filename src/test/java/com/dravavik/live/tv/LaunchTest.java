package com.dravavik.live.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cydezo.biz.widget.R;
import com.dravavik.live.tv.ui.activity.SplashAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import local.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void firstRunAcceptGoesThroughAdToHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LiveApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashAdsActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashAdsActivity.class, launch).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        agreement.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("the ad", () -> splash.findViewById(com.dravavik.live.tv.R.id.ll_count).isShown());
        splash.findViewById(com.dravavik.live.tv.R.id.ll_count).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals("tujitv://mobile.app/homepage/all", home.getDataString());
        assertTrue(splash.isFinishing());
    }
}
