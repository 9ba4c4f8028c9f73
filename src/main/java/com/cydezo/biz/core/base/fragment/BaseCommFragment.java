package com.cydezo.biz.core.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.view.IBaseView;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the app's tab pages: makes the presenter its type argument names and attaches this page
 * to it as the view, hands it the page's lifecycle, inflates the layout and binds it in
 * bindViews; clicks of views given this page as listener arrive in handleClick.
 *
 * @param <P> the page's presenter
 */
public abstract class BaseCommFragment<P extends BasePresenter> extends Fragment implements View.OnClickListener {
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract void bindViews(View view);

    protected void handleClick(View v) {
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mPresenter = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mPresenter.attachView((IBaseView) this);
        mPresenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
