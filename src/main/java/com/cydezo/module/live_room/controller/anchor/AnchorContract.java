package com.cydezo.module.live_room.controller.anchor;

import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListController;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuController;

/**
 * Contract of a game room's anchor panel, which can expand below the player.
 */
public interface AnchorContract {
    /** Hears the panel expand (by offset pixels) and collapse. */
    interface OnExpandListener {
        void onExpand(boolean expand, int offset);
    }

    interface AnchorListener {
        void setOnExpandListener(OnExpandListener listener);

        boolean isExpanded();
    }

    /** The panel, which moves the danmu list and the bottom menu as it expands. */
    interface AnchorView extends AnchorListener, View {
        void attachDanmuList(GameDanmuListController danmuList);

        void attachBottomMenu(GameBottomMenuController bottomMenu);
    }

    interface View {
        boolean isExpanded();

        void expand(boolean animate);

        void collapse(boolean animate);
    }

    /** A part that moves with the panel's bottom bar. */
    interface AnchorLayoutListener {
        void onBottomBarChanged(boolean expand, int barHeight);
    }
}
