package com.cydezo.module.live_room.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.cydezo.module.live_room.model.H5Param;
import com.cydezo.module.live_room.util.H5ParamUtil;

/**
 * A rank page (guard, noble or star light, as its arguments hold) in a dialog over a landscape room.
 */
public class RankH5Dialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        for (String key : requireArguments().keySet()) {
            webView.loadUrl(H5ParamUtil.toUrl((H5Param) requireArguments().getSerializable(key)));
        }
        return webView;
    }
}
