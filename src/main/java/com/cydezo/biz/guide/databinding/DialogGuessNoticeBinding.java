/*
 * Abstract data-binding class for the guess notice dialog layout. It exposes the layout's two
 * named image buttons, the pager and the indicator as final fields, and holds the bindable dialog
 * variable; DialogGuessNoticeBindingImpl fills these and implements setDialog. Every inflate and
 * bind factory ends in ViewDataBinding with R.layout.dialog_guess_notice. The overloads that take
 * no component use DataBindingUtil's default component.
 */
package com.cydezo.biz.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.GuessNoticeDialog;

import la.shanggou.live.widget.CircleIndicator;

public abstract class DialogGuessNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ViewPager noticePager;

  @NonNull
  public final CircleIndicator noticeIndicator;

  @NonNull
  public final ImageButton thirdButton;

  @Bindable
  protected GuessNoticeDialog dialog;

  protected DialogGuessNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton firstButton, ViewPager noticePager, CircleIndicator noticeIndicator,
      ImageButton thirdButton) {
    // _localFieldCount is the number of observed objects; the implementation passes 1, for the
    // dialog.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.noticePager = noticePager;
    this.noticeIndicator = noticeIndicator;
    this.thirdButton = thirdButton;
  }

  public abstract void setDialog(@Nullable GuessNoticeDialog dialog);

  @Nullable
  public GuessNoticeDialog getDialog() {
    return dialog;
  }

  @NonNull
  public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DialogGuessNoticeBinding>inflateInternal(inflater, R.layout.dialog_guess_notice, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params of the XML root have no parent to be built
    // against.
    return ViewDataBinding.<DialogGuessNoticeBinding>inflateInternal(inflater, R.layout.dialog_guess_notice, null, false, component);
  }

  public static DialogGuessNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGuessNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the binder mapper, so a view whose tag is not "layout/dialog_guess_notice_0"
    // raises IllegalArgumentException there.
    return ViewDataBinding.<DialogGuessNoticeBinding>bind(component, view, R.layout.dialog_guess_notice);
  }
}
