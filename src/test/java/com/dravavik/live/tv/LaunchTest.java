/*
 * Follows a first launch as the launcher makes it. The manifest's Application must be
 * LiveApplication, and the package's launch intent must name SplashAdsActivity. Accepting the
 * agreement dialog leads on to the splash ad. A tap on its countdown starts the home by its HOME
 * address and finishes the splash.
 */
package com.dravavik.live.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cydezo.biz.widget.R;
import com.dravavik.live.tv.ui.activity.SplashAdsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunAcceptGoesThroughAdToHome() {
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
        assertEquals(HOME, home.getDataString());
        assertTrue(splash.isFinishing());
    }
}
