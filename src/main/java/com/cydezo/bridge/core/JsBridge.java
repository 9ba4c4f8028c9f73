package com.cydezo.bridge.core;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cydezo.bridge.handler.BridgeCallback;
import com.cydezo.bridge.response.BridgeResponder;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between an H5 page and the app: the page's script calls a handler by its name through the web view's
 * "JsBridge" object, JsBridge.callHandler(name, data); a name with no handler set does nothing.
 */
public class JsBridge {
    private static final String NAME = "JsBridge";
    private final WebView webView;
    private volatile Map<String, BridgeCallback> handlers = new HashMap<>();

    public JsBridge(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, NAME);
    }

    public void setHandlers(Map<String, BridgeCallback> handlers) {
        this.handlers = handlers;
    }

    /** Called by the page's script, on the web view's script thread. */
    @JavascriptInterface
    public void callHandler(String name, String data) {
        BridgeCallback handler = handlers.get(name);
        if (handler != null) {
            handler.handle(data, new BridgeResponder());
        }
    }

    /** The page can no longer reach the app. */
    public void release() {
        webView.removeJavascriptInterface(NAME);
        handlers = new HashMap<>();
    }
}
