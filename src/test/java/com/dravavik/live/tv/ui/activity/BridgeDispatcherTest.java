package com.dravavik.live.tv.ui.activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.bridge.core.JsBridge;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.R;
import com.dravavik.live.tv.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * BridgeDispatcher as the H5 page's screen joins it: the page's closeWebView closes the screen, until the screen
 * goes and releases it.
 */
public class BridgeDispatcherTest extends AppTestBase {
    @Test
    public void thePagesCloseWebViewClosesItsScreenUntilReleased() {
        ARouter.getInstance().build(RoutePaths.H5_COMMON_WEBVIEW).withString("title", "任务中心")
                .withString("web", StrategyConfig.Urls.TASK_CENTER).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity screen = controller.get();
        WebView webView = screen.findViewById(R.id.web_view);
        JsBridge page = (JsBridge) shadowOf(webView).getJavascriptInterface("JsBridge");
        // The handlers are registered on the dispatcher's thread: a call before that reaches none.
        TestSupport.waitFor("the page's close", () -> {
            page.callHandler("closeWebView", "{\"from\":\"task\"}");
            return screen.isFinishing();
        });

        controller.pause().stop().destroy();
        assertNull(shadowOf(webView).getJavascriptInterface("JsBridge"));
    }
}
