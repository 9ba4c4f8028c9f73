/*
 * Makes a WebView the whole fragment view, with JavaScript on, loading the url passed under the
 * "web" argument; the router can create it by its route path. refreshPage and onBackPressed reach
 * the WebView through getView, so they do nothing while no view exists.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import tv.fennevel.arch.BackPressHandler;

/**
 * A home tab's H5 page: a web view loading the "web" it is given.
 */
@Route(path = "/homepage/to/home/h5")
public class HomeH5Fragment extends Fragment implements BackPressHandler {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws if the fragment was made without arguments.
        webView.loadUrl(requireArguments().getString("web"));
        return webView;
    }

    /** Loads the page again. */
    public void refreshPage() {
        if (getView() != null) {
            ((WebView) getView()).reload();
        }
    }

    /** Back goes back in the page's history first. */
    @Override
    public boolean onBackPressed() {
        WebView webView = (WebView) getView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
