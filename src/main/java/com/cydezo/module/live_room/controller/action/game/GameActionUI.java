/*
 * Moves the game room's top action bar and ad row between the normal and full-screen layouts. In
 * full screen it hides the actions view but forces the top bar visible. It also sets a right
 * margin equal to the navigation bar height on both rows, and leaving full screen sets those
 * margins back to zero. A day/night mode event returns the actions view to its first page.
 */
package com.cydezo.module.live_room.controller.action.game;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.action.base.BaseActionUIC;
import com.cydezo.module.live_room.controller.action.game.GameActionContract.GameActionPresenterApi;
import com.cydezo.module.live_room.controller.action.game.GameActionContract.GameActionView;
import com.cydezo.module.live_room.event.DayNightModeChanged;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameActionPresenter.class)
public class GameActionUI extends BaseActionUIC<GameActionPresenterApi> implements GameActionView {

  // 顶部功能按钮
  private ConstraintLayout actionsTopLayout;

  public GameActionUI(ControllerActivity activity) {
    super(activity);
  }

  @Override
  public void initViews() {
    super.initViews();
    // The view is cached because full-screen changes and the show/hide calls reuse it.
    actionsTopLayout = (ConstraintLayout) findView(R.id.cl_actions_top);
  }

  @Override
  public void onFullScreenChanged(boolean isFull) {
    super.onFullScreenChanged(isFull);
    // actionsView comes from the base controller; when it is null, both visibilities are left as
    // they were.
    if (actionsView != null) {
      if (isFull) {
        showActions();
        actionsView.setVisibility(View.GONE);
      } else {
        actionsTopLayout.setVisibility(View.VISIBLE);
        actionsView.setVisibility(View.VISIBLE);
      }
    }
    // The ad row is looked up again on every call rather than cached.
    ViewGroup middleLayout = (ConstraintLayout) findView(R.id.cl_actions_ads);
    if (actionsTopLayout!=null) {
      ViewGroup.MarginLayoutParams bottomLp = (ViewGroup.MarginLayoutParams) actionsTopLayout.getLayoutParams();
      ViewGroup.MarginLayoutParams middleLp = (ViewGroup.MarginLayoutParams) middleLayout.getLayoutParams();
      if (!isFull) {
        bottomLp.rightMargin = 0;
        middleLp.rightMargin = 0;
      } else {
        // The navigation bar height becomes the right margin of both rows; for example, a 48 px
        // bar gives each row rightMargin 48.
        bottomLp.rightMargin = ScreenUtils.getNavigationBarHeight(getContext());
        middleLp.rightMargin = ScreenUtils.getNavigationBarHeight(getContext());
      }
      // Writing the params back makes the parent lay out the rows again with the new margins.
      actionsTopLayout.setLayoutParams(bottomLp);
      middleLayout.setLayoutParams(middleLp);
    }
  }

  @Override
  protected boolean isPortrait() {
    // Reads the current configuration, so the result follows rotation rather than a stored flag.
    return Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation;
  }

  @Override
  public void hideActions() {
    if (actionsTopLayout != null) actionsTopLayout.setVisibility(View.GONE);
  }

  @Override
  public void showActions() {
    if (actionsTopLayout != null) actionsTopLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 功能标签的更新
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DayNightModeChanged event) {
    // Modes 0 and 1 both reset the actions view to page 0, and any other mode is ignored.
    switch (event.mode) {
      case 0:
        actionsView.onPageSelected(0);
        break;
      case 1:
        actionsView.onPageSelected(0);
        break;
      default:
        break;
    }
  }
}
