package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog made of a binding layout, bound to itself as the layout's "self".
 *
 * @param <B> the layout's binding
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends Dialog implements Observable {
    /** The binding variable id of "self" in every module. */
    private static final int BR_SELF = 1;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();
    protected B binding;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        binding.setVariable(BR_SELF, this);
        setContentView(binding.getRoot());
        setOnDismissListener(dialog -> onDialogDismiss());
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    protected void onDialogDismiss() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
