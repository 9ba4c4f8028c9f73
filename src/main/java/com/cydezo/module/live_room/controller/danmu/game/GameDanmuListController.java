/*
 * Keeps the game room's chat list below the live bar and moves it when the bottom bar expands or
 * collapses. After the base inflation it sets the top margin from the live bar's measured height.
 * onBottomBarChanged later shifts the list by the bar height or resets it to the dimension-based
 * height, animating each change.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.transition.TransitionManager;

import com.cydezo.module.live_room.controller.anchor.AnchorContract;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameDanmuListPresenter.class)
public class GameDanmuListController extends BaseDanmuListController<GameDanmuListContract.GameDanmuListHost> implements GameDanmuListContract.GameDanmuListView, AnchorContract.AnchorLayoutListener {

    /**
     * Pixel size of the height_live_bar dimension; moves and resets use this value, not the
     * measured height used at inflation.
     */
    private final int liveBarHeight;
    private FrameLayout liveBarLayout;

    public GameDanmuListController(ControllerActivity ctx) {
        super(ctx);
        liveBarHeight = getResources().getDimensionPixelSize(R.dimen.height_live_bar);
    }

    /**
     * 根据偏移量移动列表
     */
    private void moveListByOffset(int offset) {
        if (danmuListView == null) {
            return;
        }
        // The delayed transition on the parent animates the margin change applied below. Example:
        // with liveBarHeight 120 px and offset 200, topMargin becomes 320.
        TransitionManager.beginDelayedTransition((ViewGroup) danmuListView.getParent());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) danmuListView.getLayoutParams();
        params.topMargin = liveBarHeight + offset;
        danmuListView.setLayoutParams(params);
    }

    /**
     * 重置弹幕列表位置
     */
    private void resetListMargin() {
        if (danmuListView == null) {
            return;
        }
        TransitionManager.beginDelayedTransition((ViewGroup) danmuListView.getParent());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) danmuListView.getLayoutParams();
        params.topMargin = liveBarHeight;
        danmuListView.setLayoutParams(params);
    }

    /**
     * 弹幕列表是否在底部
     * @return true list at bottom; false not at the bottom.
     */
    private boolean isListAtBottom() {
        // Also false while the list has not been inflated.
        return danmuListView != null && danmuListView.getIsBottom();
    }

    @Override
    public void onBottomBarChanged(boolean expand, int barHeight) {
        // On expand the list moves down by barHeight only when it is not already at its bottom;
        // collapsing always restores the plain live bar margin.
        if (expand) {
            if (isListAtBottom()) {
                return;
            }
            moveListByOffset(barHeight);
        } else {
            resetListMargin();
        }
    }

    @Override
    public void inflateDanmuList() {
        super.inflateDanmuList();
        // Relies on the base call having set danmuListView.
        danmuListView.setVerticalFadingEdgeEnabled(false);
        liveBarLayout = findViewById(R.id.layout_live_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) danmuListView.getLayoutParams();
        // getHeight is the laid-out height, which is 0 if the live bar has not been laid out yet.
        params.topMargin = liveBarLayout.getHeight();
        danmuListView.setLayoutParams(params);
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }
}
