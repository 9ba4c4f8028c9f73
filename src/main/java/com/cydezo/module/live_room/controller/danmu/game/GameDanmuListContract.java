/*
 * Game-room variants of the chat list view and host; they add no methods and only narrow the
 * types.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;

public interface GameDanmuListContract extends DanmuListContract {

    interface GameDanmuListView extends DanmuListView<GameDanmuListHost> {

    }

    interface GameDanmuListHost extends DanmuListHost {

    }
}
