/*
 * Builds a popup that counts the users linked to a chat room, inside a pull-to-refresh layout.
 * Pulling down calls the listener handed to the constructor, so the caller reloads and passes the
 * result to setData. The caller also switches the loading, error and content states through
 * getStatusView. setData only writes the count line from the list's size.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The users playing with (linked to) a chat room, in a list pulled down to refresh; its state
 * view offers a reload when the list can't be had.
 */
public class PlayWithPopupWindow extends BasePopupWindow {
    private final TextView countView;
    private final MultiStateView statusView;

    public PlayWithPopupWindow(Context context, OnRefreshListener onRefresh) {
        super(context);
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setOnRefreshListener(onRefresh);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        // Keeps the frame 200dp tall even when it holds only the count line, for example 600px at
        // density 3.
        frame.setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        countView = new TextView(context);
        countView.setTextColor(Color.BLACK);
        list.addView(countView);
        frame.addView(list);
        // The caller drives the shown state through this wrapper, which getStatusView returns.
        statusView = MultiStateView.wrap(frame);
        refreshLayout.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(refreshLayout);
    }

    public MultiStateView getStatusView() {
        return statusView;
    }

    public void setData(List<PlayWithBean.DataBean.ListBean> list) {
        // A null list blanks the line; a list of three entries shows "3人连麦中".
        countView.setText(list == null ? "" : list.size() + "人连麦中");
    }
}
