/*
 * Exposes the room share request as an Observable from the live room API service. On subscription,
 * doOnSubscribe hands the Disposable to this view model's add.
 */
package com.cydezo.module.live_room.model;

import com.cydezo.module.live_room.LiveRoomApiHelper;

import io.reactivex.Observable;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class ShareViewModel extends BaseViewModel {

    public Observable<GeneralResponse<Object>> getShare(int roomId, String type) {
        return LiveRoomApiHelper.getService().getShare(roomId, type)
                .doOnSubscribe(this::add);
    }
}
