package com.dravavik.live.friend.ui.fragment

import com.cydezo.biz.strategy.location.LocationHelper
import com.dravavik.live.friend.api.ApiServiceQM
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.fennevel.api.impl.ApiClient
import tv.fennevel.arch.BaseViewModel

/**
 * The page's first load, once the location lookup has answered: with the place found, or without one when the
 * lookup fails or location is not allowed.
 */
class FriendHomeFragmentGetUpData constructor(val fragment: FriendHomeFragment, val pageNow: Int) : LocationHelper.LocationListener {

    override fun onLocationSuccess(result: LocationHelper.LocationResult?) {
        load(result?.latitude?.toString(), result?.longitude?.toString())
                .subscribe(FriendHomeFragmentGetUpDataOnLocationSuccess(this, BaseViewModel.get(fragment)))
    }

    override fun onLocationError(result: LocationHelper.LocationResult?) {
        load(null, null).subscribe(FriendHomeFragmentGetUpDataOnLocationError(this, BaseViewModel.get(fragment)))
    }

    override fun permissionDenied() {
        load(null, null).subscribe(FriendHomeFragmentGetUpDataPermissionDenied(this, BaseViewModel.get(fragment)))
    }

    private fun load(lat: String?, lon: String?) = ApiClient.create(ApiServiceQM::class.java)
            .getDynamicList(pageNow, 0, "", 0, lat, lon)
            .observeOn(AndroidSchedulers.mainThread())
}
