package com.dravavik.live.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cydezo.bridge.core.BridgeMessage;
import com.cydezo.bridge.core.JsBridge;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BridgeDispatcher, which no screen of the tree uses (the H5 pages here have no JS bridge), as an H5 page's screen
 * would use it: the page's closeWebView closes the screen.
 */
public class BridgeDispatcherTest extends AppTestBase {
    /** An H5 page's screen: its web view's bridge dispatches to its handlers. */
    public static class H5Screen extends Activity {
        final List<BridgeMessage<?>> closes = new CopyOnWriteArrayList<>();
        WebView webView;
        private BridgeDispatcher dispatcher;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            webView = new WebView(this);
            setContentView(webView);
            dispatcher = new BridgeDispatcher(new JsBridge(webView), this);
        }

        @HandlerRegister("closeWebView")
        public void closeWebView(BridgeMessage<?> message) {
            closes.add(message);
            runOnUiThread(this::finish);
        }

        @Override
        protected void onDestroy() {
            dispatcher.release();
            super.onDestroy();
        }
    }

    @Test
    public void thePagesCloseWebViewClosesItsScreenUntilReleased() {
        ActivityController<H5Screen> controller = Robolectric.buildActivity(H5Screen.class).setup();
        H5Screen screen = controller.get();
        JsBridge page = (JsBridge) shadowOf(screen.webView).getJavascriptInterface("JsBridge");
        // The handlers are registered on the dispatcher's thread: a call before that reaches none.
        TestSupport.waitFor("the page's close", () -> {
            page.callHandler("closeWebView", "{\"from\":\"task\"}");
            return !screen.closes.isEmpty();
        });
        assertEquals("{\"from\":\"task\"}", screen.closes.get(0).data);
        assertTrue(screen.isFinishing());

        controller.pause().stop().destroy();
        assertNull(shadowOf(screen.webView).getJavascriptInterface("JsBridge"));
        page.callHandler("closeWebView", "{}");
        assertEquals(1, screen.closes.size());
    }
}
