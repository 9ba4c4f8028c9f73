/*
 * Action controller for recreation and voice rooms that caches views from the layout and copies
 * the base class's top-actions visibility onto its own top row. Full-screen handling is left
 * entirely to the base class.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.module.live_room.controller.action.base.BaseActionUIC;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract.RecreationOrVoiceActionView;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract.RecreationOrVoicePresenterApi;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(ActionPresenter.class)
public class RecreationOrVoiceActionUI extends BaseActionUIC<RecreationOrVoicePresenterApi> implements RecreationOrVoiceActionView {

  // 顶部功能按钮
  private LinearLayout topActionsLayout;
  private View bigActionGuideline;
  private ConstraintLayout actionsLayout;

  public RecreationOrVoiceActionUI(ControllerActivity activity) {
    super(activity);
  }

  @Override
  public void initViews() {
    // The views are found before super.initViews runs, so they are already set if the base setup
    // calls the overridden setTopActionsVisible.
    topActionsLayout = (LinearLayout) findView(R.id.ll_actions_top);
    bigActionGuideline = findView(R.id.big_action_guideline);
    actionsLayout = (ConstraintLayout) findView(R.id.cl_actions);
    super.initViews();
  }

  @Override
  public void onFullScreenChanged(boolean isFull) {
    super.onFullScreenChanged(isFull);
  }

  @Override
  protected void setTopActionsVisible(boolean visible) {
    super.setTopActionsVisible(visible);
    // GONE rather than INVISIBLE, so the hidden row gives up its space in the layout.
    topActionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
