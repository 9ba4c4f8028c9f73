package com.dravavik.live.tv.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.bridge.core.BridgeMessage;
import com.cydezo.bridge.core.JsBridge;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.dravavik.live.tv.R;

/**
 * The app's H5 page: the "title" it is given (its bar hidden when "show_tool_bar" is false) over a
 * web view loading "web"; the page's JS bridge reaches this screen through BridgeDispatcher, and its
 * closeWebView closes it. Back goes back in the page's history first.
 */
@Route(path = RoutePaths.H5_COMMON_WEBVIEW)
public class CommonWebViewActivity extends BaseCommActivity<Void> {
    private WebView webView;
    private BridgeDispatcher dispatcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initViews() {
        ((TextView) findView(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findView(R.id.tv_title).setVisibility(getIntent().getBooleanExtra("show_tool_bar", true) ? View.VISIBLE : View.GONE);
        webView = (WebView) findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        dispatcher = new BridgeDispatcher(new JsBridge(webView), this);
        webView.loadUrl(getIntent().getStringExtra("web"));
    }

    /** The page asks to be closed; it calls on the web view's script thread. */
    @HandlerRegister("closeWebView")
    public void closeWebView(BridgeMessage<?> message) {
        runOnUiThread(this::finish);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        dispatcher.release();
        super.onDestroy();
    }
}
