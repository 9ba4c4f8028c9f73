/*
 * Loads the gift banner list through the repository and keeps a LiveData holder for it.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import androidx.lifecycle.MutableLiveData;

import com.dravavik.live.tv.model.GiftBannerModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import tv.fennevel.arch.BaseViewModel;

public class GiftAcrossConfigViewModel extends BaseViewModel {

    private MutableLiveData<List<GiftBannerModel>> giftBanners;

    public Observable<List<GiftBannerModel>> fetchGiftBanners() {
        // A null list turns into an error in the map step, so subscribers get onError rather than
        // a null value; the subscription is handed to the base class's add, and results are
        // delivered on the main thread.
        return GiftAcrossRepository.getInstance().loadGiftBanners()
                .map(response -> {
                    List<GiftBannerModel> data = response.data.list;
                    if (data == null) {
                        throw new Exception("GiftBannerModel GeneralResponse.getData() is null");
                    }
                    return data;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MutableLiveData<List<GiftBannerModel>> getGiftBanners() {
        // Created on the first call, with the same instance returned afterwards; fetchGiftBanners
        // does not post into it.
        if (giftBanners == null) {
            giftBanners = new MutableLiveData<>();
        }
        return giftBanners;
    }
}
