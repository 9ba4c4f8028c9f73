package com.cydezo.biz.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's plain pages: inflates getLayoutId() as rootView, then lets initView find its
 * views.
 */
public abstract class BaseCleanFragment extends Fragment {
    protected View rootView;
    /** The analytics uuid the page's records carry. */
    protected String uuid;
    /** Lazy pages find their views when they first show (resume) rather than when their view is made. */
    private boolean lazyLoad;
    private boolean viewInitialized;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        viewInitialized = !lazyLoad;
        if (viewInitialized) {
            initView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!viewInitialized) {
            viewInitialized = true;
            initView();
        }
    }

    protected void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /** A view of this page, or null before its view is made. */
    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
