/*
 * Fans show and hide events out to the owner controller's danmuListeners, reading that field anew
 * on each event; expand and collapse have empty bodies.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import com.cydezo.module.live_room.controller.danmu.widget.DanmuCallback;

// Forwards the first two danmu callbacks to every listener registered on the controller.
class GameAroundEventForwarder implements DanmuCallback {
    /**
     * Kept as a reference, so listeners the controller adds later still receive events.
     */
    final GameAroundMenuController owner;

    GameAroundEventForwarder(GameAroundMenuController owner){
        this.owner = owner;
    }

    @Override
    public void onShow() {
        // A null collection means no one is notified.
        if ( owner.danmuListeners != null) {
            for ( DanmuCallback danmuCallback : owner.danmuListeners) {
                danmuCallback.onShow();
            }
        }
    }

    @Override
    public void onHide() {
        if ( owner.danmuListeners != null) {
            for ( DanmuCallback danmuCallback : owner.danmuListeners) {
                danmuCallback.onHide();
            }
        }
    }

    @Override
    public void onExpand() {
    }

    @Override
    public void onCollapse() {
    }
}
