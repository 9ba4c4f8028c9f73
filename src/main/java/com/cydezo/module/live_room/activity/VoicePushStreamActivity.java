/*
 * Runs the voice-only broadcaster screen by registering controllers with the ControllerActivity
 * base, each under a contract interface that other code later passes to getController to find it
 * again. initControllers seeds the shared room state first: anchor data goes into RoomViewModel
 * and the linking flag into VoiceStreamViewModel. It then adds the start, end, stream and
 * presenter controllers and the room widgets, and links many of them to the bottom menu, danmu
 * list or gift card by contract class rather than by instance. bindViews looks up the start view
 * and captures the root layout and countdown view that interceptBack depends on.
 */
package com.cydezo.module.live_room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionUI;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.activity.voice.VoicePushActivityContract;
import com.cydezo.module.live_room.controller.activity.voice.VoicePushActivity;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuController;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuController;
import com.cydezo.module.live_room.controller.danmu.adapter.GorgeousDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushUiController;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListController;
import com.cydezo.module.live_room.controller.voicepushend.VoicePushEndUI;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartUI;
import com.cydezo.module.live_room.util.RoomWindowUtil;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;

import la.shanggou.live.cache.UserManager;

import tv.fennevel.arch.ControllerActivity;

/**
 * ARouter maps this path to the activity, so other modules open the broadcaster screen by path
 * string instead of by class.
 */
@Route(path = "/liveroom/push/voice")
public class VoicePushStreamActivity extends ControllerActivity {
    public static final String TAG = VoicePushStreamActivity.class.getSimpleName();
    private CoordinatorLayout wholeLayout;
    private CountdownView countdownView;

    /**
     * Kept as a field only because onActivityResult forwards charge results to it; it stays null
     * until initControllers has run.
     */
    private RecreationOrVoiceActionUI actionController;

    public final int mode = 1;

    @Override
    public void initControllers() {
        // ViewModelProviders.of(this) scopes the model to this activity, so every lookup made
        // through this activity returns this same instance.
        RoomViewModel roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // The room id is read once and used again below as the activity presenter's state.
        int roomId = UserManager.getRoomId();
        roomViewModel.setAnchorUid(roomId);
        roomViewModel.setAnchorUid(UserManager.getUid());
        roomViewModel.setAnchorUser(UserManager.getUser());

        // Set before any controller is created, so the shared VoiceStreamViewModel already holds
        // true when controllers first read it.
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).getLinkingLiveData().setValue(true);
        //开拍控制器
        addController(new VoicePushStartUI(this),
                com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.View.class);

        addController(new VoicePushEndUI(this),
                com.cydezo.module.live_room.controller.voicepushend.VoicePushEndContract.View.class);


        // The stream controller is marked as the publisher. handleBackPressed later looks it up by
        // VoiceStreamContract.View to ask whether it is publishing.
        VoiceStreamPushUiController voiceStreamUiController = new VoiceStreamPushUiController(this);
        voiceStreamUiController.setPublisher(true);
        addController(voiceStreamUiController, VoiceStreamContract.View.class);

        // The presenter takes the room id as its state before registration, and is given the
        // bottom menu instance once that controller exists.
        BaseActivityPresenter<VoicePushActivityContract.VoicePushActivityPresenter> voicePushActivity = new VoicePushActivity(this);
        voicePushActivity.setState(roomId);
        addController(voicePushActivity, VoicePushActivityContract.VoicePushActivityView.class);
        addController(new com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayController(this),
                com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract.VoiceDisplayView.class);

        BaseBottomMenuController<com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuPresenter> bottomMenuUI = new com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuController(this);
        addController(bottomMenuUI, com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        // Unlike the later bindings, which name the bottom menu by contract class, this hands the
        // presenter the bottom menu instance directly.
        voicePushActivity.setListener(bottomMenuUI);

        LiveTopController liveTopUI = new LiveTopController(this);
        // Binding by contract class means the top bar resolves the bottom menu through the
        // activity's registry, so the bottom menu must stay registered under VoiceBottomMenuView.
        liveTopUI.bindBottomMenu(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(liveTopUI, LiveTopContract.LiveTopView.class);

        addController(new com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController(this), HeartDrawerContract.HeartDrawerView.class);

        addController(new com.cydezo.module.live_room.controller.gift_across.recreation.GiftAcrossController(this),
                com.cydezo.module.live_room.controller.gift_across.recreation.GiftAcrossContract.GiftAcrossView.class);

        addController(new ColorDanmuController(this), ColorDanmuContract.ColorDanmuView.class);

        BaseGiftCardController<com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardPresenter> giftCardUI = new com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationOrVoiceGiftCardController(this);
        // Gift card, mounts, danmu, gift animation and action controllers all name the same
        // VoiceBottomMenuView contract, so changing that registration affects each of them.
        giftCardUI.attachBottomMenuListener(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(giftCardUI, com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView.class);

        addController(new com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.EnterRoomController(this),
                com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.EnterRoomContract.EnterRoomView.class);

        //坐骑横幅
        com.cydezo.module.live_room.controller.mounts.MountsController mountsController = new com.cydezo.module.live_room.controller.mounts.MountsController(this);
        mountsController.bindBottomMenu(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(mountsController, com.cydezo.module.live_room.controller.mounts.MountsContract.MountsView.class);

        BaseDanmuListController<com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract.VoiceDanmuPresenter> danmuListController = new com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuController(this);
        danmuListController.bindBottomMenu(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        // The adapter is attached before registration, so the list has its adapter from the moment
        // it is added.
        danmuListController.setAdapter(new GorgeousDanmuAdapter(getContext()));
        // Refers to the gift card contract registered above, so the gift card registration must
        // keep that contract class.
        danmuListController.bindGiftCard(com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView.class);
        addController(danmuListController, com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract.VoiceDanmuView.class);

        GiftAnimController giftAnimUI = new GiftAnimController(this);
        giftAnimUI.bindBottomMenu(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(giftAnimUI, GiftAnimContract.GiftAnimView.class);

        addController(new com.cydezo.module.live_room.extension.panel.PanelUI(this),
                com.cydezo.module.live_room.extension.panel.PanelContract.View.class);

        VoiceLinkListController linkList = new VoiceLinkListController(this);
        // Publisher mode here matches the stream controller above, since this screen is always the
        // broadcaster side.
        linkList.setPublisher(true);
        addController(linkList,
                VoiceLinkListContract.View.class);

        actionController = new RecreationOrVoiceActionUI(this);
        actionController.bindBottomMenu(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(actionController, com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract.RecreationOrVoiceActionView.class);


        addController(new com.cydezo.module.live_room.controller.big_action.BigActionController(this),
                com.cydezo.module.live_room.controller.big_action.BigActionContract.BigActionView.class);

        addController(new com.cydezo.module.live_room.extension.layer.LayerUI(this),
                com.cydezo.module.live_room.extension.layer.LayerContract.View.class);

        // Bound last, after the danmu list has been registered under VoiceDanmuView, so the
        // contract class it names is already in the registry.
        bottomMenuUI.bindDanmuList(com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract.VoiceDanmuView.class);

    }

    @Override
    protected boolean interceptBack() {
        // A missing stream controller gives null, which skips the confirm dialog and falls through
        // to the countdown check.
        VoiceStreamContract.View streamPresenter = getController(VoiceStreamContract.View.class);
        if (streamPresenter != null && streamPresenter.isPublishing()) {
            AwesomeDialog.with(getContext())
                    .setMessage(getContext().getString(R.string.take_exit_confirm_tips))
                    .setOnConfirmListener((dialogInterface, i) -> {
                        // Looked up again when the user confirms rather than reusing
                        // streamPresenter, and null-checked, so a missing controller just skips
                        // stopping.
                        VoiceStreamContract.View pushPresenter = getController(VoiceStreamContract.View.class);
                        if(pushPresenter != null) {
                            pushPresenter.stopPublish();
                        }
                        com.cydezo.module.live_room.controller.voicepushend.VoicePushEndContract.View pushEndPresenter = getController(com.cydezo.module.live_room.controller.voicepushend.VoicePushEndContract.View.class);
                        if(pushEndPresenter != null) {
                            // Every direct child of the root layout is hidden before showPushEnd
                            // runs; if no end controller is registered, the stream is still
                            // stopped but the layout is left untouched.
                            for(int index = 0; index < wholeLayout.getChildCount(); index++) {
                                View child = wholeLayout.getChildAt(index);
                                child.setVisibility(View.GONE);
                            }
                            pushEndPresenter.showPushEnd();
                        }
                    })
                    .create()
                    .show();
            // Consumes the back press whether or not the user confirms; confirming stops the
            // stream and switches to the end screen instead of closing the activity.
            return true;
        }
        // While the countdown is visible, back is swallowed as well; countdownView is null until
        // bindViews has run, hence the check.
        if (countdownView != null && countdownView.getVisibility() == View.VISIBLE) {
            return true;
        }
        // Only when not publishing and no countdown is showing does the base class handle back.
        return super.interceptBack();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // UShare is released after the base release, matching the onActivityResult forwarding
        // below for this activity.
        UShare.INSTANCE.release(this);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // The start controller is found through its contract, so it must already be registered
        // when bindViews runs; if absent, its view is simply not initialised.
        com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.View voiceStartView = getController(com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.View.class);
        if (voiceStartView != null) {
            voiceStartView.initStartView();
        }
        // Both views are captured here for interceptBack and stay null before bindViews.
        wholeLayout   = findViewById(R.id.cl_voice_push_stream_whole);
        countdownView = findViewById(R.id.live_countdown_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_push_stream;
    }

    @Override
    protected void init() {
        // Keeps the display on for the whole broadcast so the device does not sleep while
        // streaming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RoomWindowUtil.initWindow(this);
        RoomWindowUtil.setStatusBarLight(this, false);
        // Window flags and status bar style are applied before the base init, so they are in place
        // before any base setup runs.
        super.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UShare sees every result first, whatever the request code.
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a finished charge; a null intent or a
        // missing charge_money extra yields 0, so onChargeSuccess always receives a number.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int chargeMoney = data != null ? data.getIntExtra("charge_money", 0) : 0;
            actionController.onChargeSuccess(chargeMoney);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so the window and content already exist.
        ScreenUtils.applyStatusBar(this);
    }
}
