package com.cydezo.biz.core.base.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.core.base.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a screen's presenter: the screen attaches itself as the view and hands its lifecycle on;
 * messages sent to getHandler() come back in handleMessage, and the broadcasts of the actions added
 * with addAction reach onBroadcast once register() has run, until onDestroy.
 *
 * @param <V> the screen
 */
public abstract class BasePresenter<V extends IBaseView> {
    protected V view;
    private final List<String> actions = new ArrayList<>();
    private BroadcastReceiver receiver;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BasePresenter.this.handleMessage(msg);
        }
    };

    public void attachView(V view) {
        this.view = view;
    }

    public Activity getActivity() {
        return view == null ? null : view.getActivity();
    }

    public Handler getHandler() {
        return handler;
    }

    public void handleMessage(Message msg) {
    }

    protected void addAction(String action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    /** Listens (again) for the broadcasts of the actions added so far. */
    protected void register() {
        unregister();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcast(intent);
            }
        };
        ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    protected void onBroadcast(Intent intent) {
    }

    private void unregister() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        unregister();
        handler.removeCallbacksAndMessages(null);
    }
}
