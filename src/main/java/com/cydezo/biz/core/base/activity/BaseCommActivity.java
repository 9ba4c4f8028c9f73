/*
 * Gives every screen one setup order and shared helpers. onCreate sets the subclass's layout
 * before initViews runs, so the views exist when it looks them up. A main-thread handler is
 * emptied when the screen is destroyed, and the permission helper is made on first request.
 */
package com.cydezo.biz.core.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * Base of the app's screens: sets the layout, then initViews; clicks of views given this
 * activity as listener arrive in onViewClick.
 *
 * @param <P> the screen's presenter
 */
public abstract class BaseCommActivity<P> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Runs posted work on the main thread; anything still queued is dropped in onDestroy, so
     * delayed work never reaches a destroyed screen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RxPermissions rxPermissions;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Intent getPageIntent() {
        return getIntent();
    }

    public Handler getHandler() {
        return handler;
    }

    public RxPermissions getRxPermissions() {
        // Made lazily on the first call and reused afterwards, so every caller shares one
        // instance.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * This screen and whether it is its task's root.
     */
    public String getTaskInfo() {
        // A screen of class HomeActivity that opened its task gives "HomeActivity root"; any other
        // gives just "HomeActivity".
        return getClass().getSimpleName() + (isTaskRoot() ? " root" : "");
    }
}
