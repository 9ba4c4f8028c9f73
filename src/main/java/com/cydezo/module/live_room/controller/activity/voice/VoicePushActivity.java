/*
 * Builds the voice push room's screen. showRoomFeatures observes the room-info LiveData, and on
 * each emission it directly inflates the top bar, voice display and danmu list and shows the fly
 * screen, in that order and without a Handler. The bottom menu is set up once per showRoomFeatures
 * call, outside the observer. initData starts the presenter and adds a second observer on the same
 * LiveData that only binds the user number to the tip view.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(VoicePushActivityP.class)
public class VoicePushActivity extends BaseActivityPresenter<VoicePushActivityContract.VoicePushActivityPresenter>
        implements VoicePushActivityContract.VoicePushActivityView {

    /**
     * Declared here, but not read or written anywhere in this class.
     */
    private NewRoomInfoModel roomInfo;
    private TextView tipView;

    public VoicePushActivity(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void findViews() {
        super.findViews();
        tipView = (TextView) findView(R.id.tv_fennevel_no_top);
    }

    /**
     * Each call registers one more observer on the same LiveData, so calling it twice makes every
     * later emission inflate the controllers twice.
     */
    @Override
    public void showRoomFeatures() {

        ViewModelProviders.of(getHostActivity())
                .get(RoomViewModel.class)
                .getRoomInfo()
                .observe(getActivity(), model -> {
                    LiveTopContract.Controller liveTopController = getController(LiveTopContract.LiveTopView.class);
                    if (liveTopController != null) {
                        liveTopController.inflate();
                    }

                    VoiceDisplayContract.Controller roomInfoController = getController(VoiceDisplayContract.VoiceDisplayView.class);
                    if (roomInfoController != null) {
                        roomInfoController.inflate();
                    }

                    DanmuListContract.Controller danmuController = getController(VoiceDanmuContract.VoiceDanmuView.class);
                    if (danmuController != null) {
                        danmuController.inflateDanmuList();
                    }

                    // The fly screen is shown right away here, not after the 200 ms delay the
                    // other activities use.
                    BaseActivityContract.BaseView flyController = getController(VoicePushActivityContract.VoicePushActivityView.class);
                    if (flyController != null) {
                        flyController.showFlyScreen();
                    }
                });

        // Runs at call time, before the observer first fires, so the bottom menu can exist before
        // the room info arrives.
        BottomMenuContract.BottomMenuListener bottomMenuController = getController(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        if (bottomMenuController != null) {
            bottomMenuController.initBottomMenu();
        }
    }

    @Override
    public void initData() {
        super.initData();
        presenter.start();

        // Kept apart from showRoomFeatures, so the user number is bound on every room-info
        // emission even if showRoomFeatures is never called.
        ViewModelProviders.of(getHostActivity())
                .get(RoomViewModel.class)
                .getRoomInfo()
                .observe(getActivity(), model -> {
                    bindUserNo(model, tipView);
                });
    }

    @Override
    public void setListeners() {
    }
}
