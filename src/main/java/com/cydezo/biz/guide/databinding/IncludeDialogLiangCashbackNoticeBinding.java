/*
 * Holds the views of the cashback notice layout and the dialog variable they are bound to; a
 * subclass supplies setSelf, which stores the dialog so the layout's bound expressions can read
 * it.
 */
package com.cydezo.biz.guide.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.guide.dialog.ValuableCashBackDialog;

/**
 * Binding for include_dialog_liang_cashback_notice: the award's text, the agreement box and the
 * collect button, driven by the self variable (the dialog).
 */
public abstract class IncludeDialogLiangCashbackNoticeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final CheckBox agreeCheck;

  @NonNull
  public final TextView cashText;

  @Bindable
  protected ValuableCashBackDialog self;

  /**
   * The three views arrive already found in the inflated layout; the base class gets the binding
   * component, the root view and the count of observed local fields.
   */
  protected IncludeDialogLiangCashbackNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreeLayout, CheckBox agreeCheck, TextView cashText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeLayout = agreeLayout;
    this.agreeCheck = agreeCheck;
    this.cashText = cashText;
  }

  public abstract void setSelf(ValuableCashBackDialog self);
}
