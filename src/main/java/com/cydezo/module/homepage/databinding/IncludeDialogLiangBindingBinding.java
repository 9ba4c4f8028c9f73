/*
 * Declares the binding for the dialog layout include_dialog_liang_binding. It holds the card,
 * title and content views and three bindable variables: the button list, the dialog config and the
 * owning BindingDialog. The setters are abstract and are implemented by
 * IncludeDialogLiangBindingBindingImpl, which turns them into view updates, while the getters just
 * return the last value set. The static inflate and bind methods create a binding or attach one to
 * an existing view, using DataBindingUtil's default component unless one is passed in.
 */
package com.cydezo.module.homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.dialog.BindingDialog;
import com.dravavik.live.tv.model.DialogButtonModel;
import com.dravavik.live.tv.model.DialogConfig;

import java.util.List;

public abstract class IncludeDialogLiangBindingBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected List<DialogButtonModel> buttons;

  @Bindable
  protected DialogConfig config;

  @Bindable
  protected BindingDialog dialog;

  /**
   * _localFieldCount tells the base class how many observable values this binding may track.
   */
  protected IncludeDialogLiangBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, TextView contentText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  public abstract void setButtons(@Nullable List<DialogButtonModel> buttons);

  @Nullable
  public List<DialogButtonModel> getButtons() {
    return this.buttons;
  }

  public abstract void setConfig(@Nullable DialogConfig config);

  @Nullable
  public DialogConfig getConfig() {
    return this.config;
  }

  public abstract void setDialog(@Nullable BindingDialog dialog);

  @Nullable
  public BindingDialog getDialog() {
    return this.dialog;
  }

  @NonNull
  public static IncludeDialogLiangBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overload below takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDialogLiangBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeDialogLiangBindingBinding>inflateInternal(inflater, R.layout.include_dialog_liang_binding, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeDialogLiangBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDialogLiangBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeDialogLiangBindingBinding>inflateInternal(inflater, R.layout.include_dialog_liang_binding, null, false, component);
  }

  /**
   * The view must come from this layout: bind looks it up by this layout's id, and the result is
   * cast to this type.
   */
  public static IncludeDialogLiangBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeDialogLiangBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeDialogLiangBindingBinding)bind(component, view, R.layout.include_dialog_liang_binding);
  }
}
