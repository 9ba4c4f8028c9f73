package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.BR;

/**
 * Base of the app's data-bound dialogs: the layout is bound at construction, with the dialog as
 * its "self" variable (the binding observes it); onDialogDismiss follows every dismissal.
 *
 * @param <B> the layout's binding
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends BaseObservable {
    protected final Context context;
    protected final B binding;
    protected final Dialog dialog;

    protected BaseDialog(Context context) {
        this(context, 0);
    }

    protected BaseDialog(Context context, int themeResId) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        binding.setVariable(BR.self, this);
        dialog = new Dialog(context, themeResId);
        dialog.setContentView(binding.getRoot());
        dialog.setOnDismissListener(d -> onDialogDismiss());
        initView();
        initListener();
    }

    protected void initView() {
    }

    protected abstract int getLayoutId();

    protected void initListener() {
    }

    protected void onDialogDismiss() {
    }

    public Context getContext() {
        return context;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /** The layout's close button. */
    public void close() {
        dismissDialog();
    }
}
