/*
 * Abstract binding for the guide dialog layout. It exposes the layout's image view and holds two
 * bindable variables, the dialog and an int image, which DialogGuideBindingImpl sets and applies.
 * Every inflate and bind method delegates to ViewDataBinding with R.layout.dialog_guide and uses
 * DataBindingUtil's default component when none is passed.
 */
package com.cydezo.biz.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.GuideDialog;

public abstract class DialogGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected GuideDialog dialog;

  @Bindable
  protected int image;

  protected DialogGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setImage(int image);

  public int getImage() {
    return image;
  }

  public abstract void setDialog(@Nullable GuideDialog dialog);

  @Nullable
  public GuideDialog getDialog() {
    return dialog;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<DialogGuideBinding>inflateInternal(inflater, R.layout.dialog_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached from any container.
    return ViewDataBinding.<DialogGuideBinding>inflateInternal(inflater, R.layout.dialog_guide, null, false, component);
  }

  public static DialogGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the binder mapper, which throws IllegalArgumentException unless the view's tag
    // is "layout/dialog_guide_0".
    return ViewDataBinding.<DialogGuideBinding>bind(component, view, R.layout.dialog_guide);
  }
}
