/*
 * Holds a lazily created Boolean LiveData. The first getState call creates it and posts false, so
 * observers see false once the main thread handles that post.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

@Deprecated
public class GameGiftCardStateViewModel extends ViewModel {

    private MutableLiveData<Boolean> state;

    public MutableLiveData<Boolean> getState() {
        if (state == null) {
            state = new MutableLiveData<>();
            state.postValue(false);
        }
        return state;
    }
}
