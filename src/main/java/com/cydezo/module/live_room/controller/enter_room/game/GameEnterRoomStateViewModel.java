package com.cydezo.module.live_room.controller.enter_room.game;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether a game room shows an entry notice now (false until one shows).
 */
public class GameEnterRoomStateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> state = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getState() {
        return state;
    }
}
