/*
 * Presenter for the recreation and voice action view, subscribed to the default EventBus from
 * create until destroy. A refresh event makes the view rebuild its actions. A recharge event does
 * the same and then passes the event's two values to the view's recharge update. Both handlers run
 * on the Android main thread.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.event.RefreshActionsEvent;
import com.cydezo.biz.recharge.event.RechargeEvent;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract.RecreationOrVoiceActionView;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract.RecreationOrVoicePresenterApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionPresenter extends BaseActionPresenter<RecreationOrVoiceActionView> implements RecreationOrVoicePresenterApi {
  private final String tag = ActionPresenter.class.getSimpleName();

  public ActionPresenter(@NonNull RecreationOrVoiceActionView actionView) {
    super(actionView);
  }

  @Override
  public void create() {
    super.start();
    EventBus.getDefault().register(this);
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unregistering stops the bus from keeping a reference to this presenter after the view is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onPageShow() {
  }

  @Override
  public void onPageHide() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onMessage(RefreshActionsEvent e) {
    view.refreshActions();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onMessage(RechargeEvent e) {
    view.refreshActions();
    // The two recharge values are forwarded only after the actions have been refreshed.
    view.updateRecharge(e.first, e.second);
  }
}
