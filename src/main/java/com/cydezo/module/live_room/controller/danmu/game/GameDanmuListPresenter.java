/*
 * Game-room presenter for the chat list; it adds nothing to the base presenter and only fixes its
 * view type to GameDanmuListView.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;

public class GameDanmuListPresenter extends BaseDanmuListPresenter<GameDanmuListContract.GameDanmuListView> implements GameDanmuListContract.GameDanmuListHost {

    public GameDanmuListPresenter(@NonNull GameDanmuListContract.GameDanmuListView view) {
        super(view);
    }
}
