package com.cydezo.biz.core.base.view;

import android.app.Activity;

/**
 * A screen that a presenter drives.
 */
public interface IBaseView {
    Activity getActivity();
}
