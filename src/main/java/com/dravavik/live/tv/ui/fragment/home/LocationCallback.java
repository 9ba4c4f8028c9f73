package com.dravavik.live.tv.ui.fragment.home;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.location.LocationHelper;
import com.cydezo.lib.util.ToastUtil;
import com.dravavik.live.tv.R;

/**
 * The "apply beibei" entry's location fix: with it the user goes on to the skill list to apply
 * with, carrying the city and coordinates; without it the user is told why.
 */
class LocationCallback implements LocationHelper.LocationListener {
    private final MineFragment fragment;

    LocationCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSuccess(LocationHelper.LocationResult result) {
        ARouter.getInstance()
                .build("/friend/skilllist")
                .withString("city", result.city)
                .withDouble("lat", result.latitude)
                .withDouble("lon", result.longitude)
                .navigation(fragment.getActivity());
    }

    @Override
    public void onLocationError(LocationHelper.LocationResult result) {
        ToastUtil.show(R.string.mine_location_failed);
    }

    @Override
    public void permissionDenied() {
        ToastUtil.show(R.string.mine_location_denied);
    }
}
