package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.module.homepage.R;

/**
 * The home screen, target of tujitv://mobile.app/homepage/all: hosts the home tabs.
 */
@Route(path = "/homepage/all")
public class HomepageActivity extends BaseCommActivity<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void initViews() {
    }
}
