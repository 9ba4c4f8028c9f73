package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

/**
 * Contract of a game or recreation room's bottom menu.
 */
public interface GameOrRecreationContract {
    interface GameOrRecreationMenu {
        /** Shows or hides the menu's usual buttons (a seated user gets camera and microphone ones). */
        void setDefaultItemsVisible(boolean visible);
    }
}
