/*
 * Shows or hides a game room's anchor panel and tells the attached parts how far it moves. The
 * danmu list and bottom menu register through the attach methods. Expand and collapse both go
 * through setExpanded, which records the state, toggles the panel, then notifies the expand
 * listener and every layout listener. initViews must run before expand or collapse.
 */
package com.cydezo.module.live_room.controller.anchor;

import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListController;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuController;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A game room's anchor panel below the player: expanded (in landscape) it takes its height, and
 * the parts attached to it move by that much.
 */
public class AnchorController extends BaseController<Object> implements AnchorContract.AnchorView {
    /**
     * Called in the order the parts were attached. A part attached twice is told of each change
     * twice.
     */
    private final List<AnchorContract.AnchorLayoutListener> layoutListeners = new ArrayList<>();
    private AnchorContract.OnExpandListener expandListener;
    private android.view.View panel;
    private boolean expanded;

    public AnchorController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        panel = findView(R.id.layout_anchor_panel);
    }

    @Override
    public void attachDanmuList(GameDanmuListController danmuList) {
        layoutListeners.add(danmuList);
    }

    @Override
    public void attachBottomMenu(GameBottomMenuController bottomMenu) {
        layoutListeners.add(bottomMenu);
    }

    @Override
    public void setOnExpandListener(AnchorContract.OnExpandListener listener) {
        expandListener = listener;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void expand(boolean animate) {
        setExpanded(true);
    }

    @Override
    public void collapse(boolean animate) {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        panel.setVisibility(expand ? android.view.View.VISIBLE : android.view.View.GONE);
        // The same height is passed on both expand and collapse, so each receiver picks what to do
        // from the flag.
        int height = getResources().getDimensionPixelSize(R.dimen.height_anchor_panel);
        // There is at most one expand listener, and setOnExpandListener replaces it rather than
        // adding another.
        if (expandListener != null) {
            expandListener.onExpand(expand, height);
        }
        for (AnchorContract.AnchorLayoutListener listener : layoutListeners) {
            listener.onBottomBarChanged(expand, height);
        }
    }
}
