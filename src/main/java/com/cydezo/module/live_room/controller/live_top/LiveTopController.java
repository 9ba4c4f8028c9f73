package com.cydezo.module.live_room.controller.live_top;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.live_chat_top.LiveChatTopController;

import la.shanggou.live.cache.UserManager;

import tv.fennevel.arch.ControllerActivity;

/**
 * A voice room's top bar: the chat room's, with the anchor's portrait behind it while it loads;
 * the room's owner gets the owner's bar.
 */
public class LiveTopController extends LiveChatTopController implements LiveTopContract.LiveTopView {
    public LiveTopController(ControllerActivity activity) {
        super(activity, ViewModelProviders.of(activity).get(RoomViewModel.class).getAnchorPortrait(),
                UserManager.isLogin() && ViewModelProviders.of(activity).get(RoomViewModel.class).getRoomId() == UserManager.getUid());
    }

    public void attachBottomMenu(Class<?> bottomMenuClazz) {
        bindBottomMenu(bottomMenuClazz);
    }

    @Override
    public void inflate() {
        show();
    }
}
