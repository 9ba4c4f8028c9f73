/*
 * Tests the H5 page reached from the first-run agreement dialog. Starting the splash with the
 * launcher intent shows the dialog, and its first agreement link starts the page. The test then
 * checks the page's title, loaded URL, JavaScript setting and back handling against a faked web
 * history.
 */
package com.dravavik.live.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydezo.biz.strategy.StrategyConfig;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 page (/h5/common/webview), opened by the first-run agreement's service agreement link.
 */
public class CommonWebViewActivityTest extends AppTestBase {
    @Test
    public void theAgreementLinkOpensItsPageWhoseBackGoesBackInItsHistoryFirst() {
        Robolectric.buildActivity(SplashAdsActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The agreement dialog only shows once the splash has been set up; its link's click
        // records the next started activity, which is then built.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals("示例直播服务协议", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        WebView page = screen.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(page);
        assertEquals(StrategyConfig.getAgreementUrl(screen), web.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // The user follows a link in the page: back returns to the agreement, then closes the screen.
        web.pushEntryToHistory(StrategyConfig.getAgreementUrl(screen));
        // Two history entries make goBack possible: the first back must call goBack once and keep
        // the screen open.
        web.pushEntryToHistory(StrategyConfig.getPrivacyUrl(screen));
        screen.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // The count stays at 1 on the second back: with the history walked back, back closes the
        // screen instead.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }
}
