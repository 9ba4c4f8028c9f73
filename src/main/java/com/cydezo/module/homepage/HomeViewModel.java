package com.cydezo.module.homepage;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * The home's calls that its pages share.
 */
public class HomeViewModel extends BaseViewModel {

    /** Reserves an anchor (rid): the user is told when the anchor goes live. */
    public Observable<GeneralResponse> reserve(Map<String, Object> params) {
        return ApiClient.create(ApiServiceQM.class).reserve(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
