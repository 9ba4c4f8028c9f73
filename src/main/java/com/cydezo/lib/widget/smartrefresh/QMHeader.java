package com.cydezo.lib.widget.smartrefresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: SmartRefreshLayout's classic one (arrow, state text, last update).
 */
public class QMHeader extends ClassicsHeader {
    public QMHeader(Context context) {
        super(context);
    }
}
