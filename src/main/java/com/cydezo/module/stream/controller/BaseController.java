package com.cydezo.module.stream.controller;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.module.stream.BR;

/**
 * A page of the go-live screens over its binding layout: the page binds itself as the layout's
 * "self" variable, so the layout shows its properties and calls its handlers.
 *
 * @param <B> the page's binding
 */
public abstract class BaseController<B extends ViewDataBinding> extends BaseObservable {
    protected B binding;
    protected Context context;

    public BaseController(FragmentActivity activity, B binding) {
        this.context = activity;
        this.binding = binding;
        binding.setVariable(BR.self, this);
    }

    public View getRoot() {
        return binding.getRoot();
    }

    /** The layout lets go of the page. */
    public void release() {
        if (binding != null) {
            binding.setVariable(BR.self, null);
            binding = null;
        }
    }
}
