/*
 * Builds the voice room's screen from the room-info LiveData in the shared RoomViewModel. Every
 * emission makes a new Handler, queues the top bar and danmu list inflates, and schedules the fly
 * screen 200 ms later. In the same callback it inflates the voice display and gift list directly
 * and binds the user number to the tip view. There is no first-time guard, so each new room-info
 * value repeats all of these steps. initData starts the presenter after the base setup.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.os.Handler;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(VoiceActivityP.class)
public class VoiceActivity extends BaseActivityPresenter<VoiceActivityContract.VoiceActivityPresenter> implements VoiceActivityContract.VoiceActivityView {

    private TextView tipView;

    public VoiceActivity(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void findViews() {
        // Unlike the other activities, this does not call super.findViews, and it only caches the
        // tip view that bindUserNo fills.
        tipView = (TextView) findView(R.id.tv_fennevel_no_top);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        ViewModelProviders.of(getHostActivity())
                .get(RoomViewModel.class)
                .getRoomInfo()
                .observe(getActivity(), model -> {
                    // A fresh Handler on each emission. Runnables still pending on an earlier
                    // Handler are not removed and will also run.
                    handler = new Handler();
                    // 顶部
                    handler.post(() -> {
                        LiveTopContract.Controller liveTopController = getController(LiveTopContract.LiveTopView.class);
                        if (liveTopController != null) {
                            liveTopController.inflate();
                        }
                    });

                    // 聊天／弹幕
                    handler.post(() -> {
                        DanmuListContract.Controller danmuController = getController(VoiceDanmuContract.VoiceDanmuView.class);
                        if (danmuController != null) {
                            danmuController.inflateDanmuList();
                        }
                    });
                    // 飞屏
                    handler.postDelayed(() -> {
                        BaseActivityContract.BaseView flyController = getController(VoiceActivityContract.VoiceActivityView.class);
                        if (flyController != null) {
                            flyController.showFlyScreen();
                        }
                    }, 200);

                    // Run synchronously in the callback, so the voice display and the gift list
                    // are inflated before the queued top bar and danmu steps.
                    VoiceDisplayContract.Controller roominfoController = getController(VoiceDisplayContract.VoiceDisplayView.class);
                    if (roominfoController != null) {
                        roominfoController.inflate();
                    }

                    // 礼物
                    GiftBagListContract.GiftUserCardListener giftManager = getController(GiftBagListContract.GiftUserCardListener.class);
                    if (giftManager != null) {
                        giftManager.inflate();
                    }
                    // Runs last in the callback, with the model of this same emission.
                    bindUserNo(model, tipView);
                });
    }


    @Override
    public void release() {
        super.release();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is started only after the base initData has completed.
        presenter.start();
    }

    @Override
    public void setListeners() {
    }
}
