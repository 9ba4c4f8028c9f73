/*
 * Hosts a voice live room. init keeps the screen on, styles the window, injects the route extras
 * and copies them into the activity-scoped RoomViewModel and VoiceStreamViewModel before calling
 * super.init. initControllers builds the room's controllers and registers each under a contract
 * view interface. Controllers are wired together through those interface classes, mostly to the
 * voice bottom menu. Back actions go to the bottom menu controller. Activity results go to UShare
 * and EventBus, and a successful request 1 reports the recharge amount to the action controller.
 */
package com.cydezo.module.live_room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionContract;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationOrVoiceActionUI;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.activity.voice.VoiceActivity;
import com.cydezo.module.live_room.controller.activity.voice.VoiceActivityContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuController;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuController;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuController;
import com.cydezo.module.live_room.controller.danmu.adapter.GorgeousDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListController;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuController;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.EnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.EnterRoomController;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.gift_across.recreation.GiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.GiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListController;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationOrVoiceGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationOrVoiceGiftCardController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController;
import com.cydezo.module.live_room.controller.player.voice.VoicePlayerContract;
import com.cydezo.module.live_room.controller.player.voice.VoicePlayerController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushUiController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayController;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListController;
import com.cydezo.module.live_room.extension.voice.VoiceExtraContract;
import com.cydezo.module.live_room.extension.voice.VoiceExtraController;
import com.cydezo.module.live_room.util.RoomWindowUtil;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.ControllerActivity;

/**
 * 语音直播
 */
@Route(path = "/liveroom/voice")
public class VoiceLiveActivity extends ControllerActivity {

    /**
     * Package-private so the ARouter injector class in the same package can assign these fields
     * directly from the Intent extras.
     */
    @Autowired(name = "anchorUid") int anchorUid;
    @Autowired(name = "no") String roomNo;
    @Autowired(name = "live_room_nickname") String nickname;
    @Autowired(name = "live_room_category_id") int categoryId;
    @Autowired(name = "play_url") String playUrl;
    @Autowired(name = "encrypt_url") String encryptUrl;
    @Autowired(name = "LIVEROOM_PORTRAIT") String portraitUrl;


    /**
     * Kept as a field because onActivityResult reports recharge results to it. It is only set once
     * initControllers has run.
     */
    private RecreationOrVoiceActionUI actionController; // 充值返回结果由它处理

    /**
     * Each addController call registers a controller under a contract view interface. Later calls
     * such as bindBottomMenu, attachBottomMenu and bindGiftCard refer to other controllers by
     * those interface classes rather than by instance, so they depend on the keys used here.
     */
    @Override
    public void initControllers() {
        BaseActivityPresenter<VoiceActivityContract.VoiceActivityPresenter> activityPresenter = new VoiceActivity(this);
        // The activity presenter's state is the anchor uid taken from the anchorUid extra.
        activityPresenter.setState(anchorUid);
        addController(activityPresenter, VoiceActivityContract.VoiceActivityView.class);

        VoicePlayerController voicePlayerController = new VoicePlayerController(this);
        voicePlayerController.setPortraitUrl(portraitUrl);
        voicePlayerController.setPlayUrl(playUrl);
        voicePlayerController.setEncryptUrl(encryptUrl);
        addController(voicePlayerController, VoicePlayerContract.VoicePlayerView.class);

        VoiceDisplayController displayController = new VoiceDisplayController(this);
        addController(displayController, VoiceDisplayContract.VoiceDisplayView.class);

        FloatWindowController floatWindowController = new FloatWindowController(this);
        floatWindowController.setType(3);
        addController(floatWindowController, FloatWindowContract.FloatWindowView.class);

        BaseBottomMenuController<VoiceBottomMenuContract.VoiceBottomMenuPresenter> baseBottomMenuController = new VoiceBottomMenuController(this);
        addController(baseBottomMenuController, VoiceBottomMenuContract.VoiceBottomMenuView.class);
        // The activity presenter gets the bottom menu controller as its listener, so that
        // controller has to exist before this call.
        activityPresenter.setListener(baseBottomMenuController);


        LiveTopController liveTopController = new LiveTopController(this);
        // Links the top bar to the bottom menu by the view interface the menu controller was just
        // registered under.
        liveTopController.attachBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(liveTopController, LiveTopContract.LiveTopView.class);


        GiftBagListController giftBagListController = new GiftBagListController(this);
        addController(giftBagListController, GiftBagListContract.GiftUserCardListener.class);

        VoiceLinkListController voiceLinkListController = new VoiceLinkListController(this);
        voiceLinkListController.setListVisible(false);
        addController(voiceLinkListController, VoiceLinkListContract.VoiceLinkListView.class);

        VoiceStreamPushUiController linkListController = new VoiceStreamPushUiController(this);
        linkListController.setPublisher(false);
        addController(linkListController, VoiceStreamContract.View.class);

        HeartDrawerController heartDrawerController = new HeartDrawerController(this);
        addController(heartDrawerController, HeartDrawerContract.HeartDrawerView.class);

        GiftAcrossController giftAcrossController = new GiftAcrossController(this);
        addController(giftAcrossController, GiftAcrossContract.GiftAcrossView.class);

        ColorDanmuController colorDanmuController = new ColorDanmuController(this);
        addController(colorDanmuController, ColorDanmuContract.ColorDanmuView.class);

        BaseGiftCardController<RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardPresenter> giftCardController = new RecreationOrVoiceGiftCardController(this);
        giftCardController.attachBottomMenuListener(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(giftCardController, RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView.class);

        EnterRoomController enterRoomController = new EnterRoomController(this);
        addController(enterRoomController, EnterRoomContract.EnterRoomView.class);

        MountsController mountsController = new MountsController(this);
        mountsController.bindBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(mountsController, MountsContract.MountsView.class);

        BaseDanmuListController<VoiceDanmuContract.VoiceDanmuPresenter> danmuController = new VoiceDanmuController(this);
        danmuController.bindBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        // The adapter is set before the controller is registered, so it is in place when the danmu
        // list is added.
        danmuController.setAdapter(new GorgeousDanmuAdapter(getContext()));
        addController(danmuController, VoiceDanmuContract.VoiceDanmuView.class);
        // The gift card controller was registered earlier under RecreationOrVoiceGiftCardView, so
        // this binding refers to an existing key.
        danmuController.bindGiftCard(RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView.class);

        GiftAnimController giftAnimController = new GiftAnimController(this);
        giftAnimController.bindBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(giftAnimController, GiftAnimContract.GiftAnimView.class);

        actionController = new RecreationOrVoiceActionUI(this);
        actionController.bindBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(actionController, RecreationOrVoiceActionContract.RecreationOrVoiceActionView.class);
        BigActionController bigActionController = new BigActionController(this);
        addController(bigActionController, BigActionContract.BigActionView.class);

        VoiceExtraController voiceExtraController = new VoiceExtraController(this);
        addController(voiceExtraController, VoiceExtraContract.VoiceExtraView.class);

        // Bound last, after the danmu controller has been registered under VoiceDanmuView, so the
        // bottom menu's link to the danmu list points at a registered controller.
        baseBottomMenuController.bindDanmuList(VoiceDanmuContract.VoiceDanmuView.class);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_live;
    }


    @Override
    protected void init() {
        // Keeps the screen awake while this window is showing, since a live room can play for a
        // long time without touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RoomWindowUtil.initWindow(this);
        // Passing false selects the non-light status bar style for this room.
        RoomWindowUtil.setStatusBarLight(this, false);

       //绑定ARouter依赖注入
        ARouter.getInstance().inject(this);

        // ViewModelProviders.of(this) scopes the model to this activity, so any controller that
        // asks this activity for RoomViewModel receives the same instance with these values.
        RoomViewModel roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        roomViewModel.setAnchorUid(anchorUid);
        roomViewModel.setCategoryId(categoryId);
        roomViewModel.setNickname(nickname);
        roomViewModel.setPortrait(portraitUrl);
        VoiceStreamViewModel voiceStreamViewModel = ViewModelProviders.of(this).get(VoiceStreamViewModel.class);
        // setValue updates synchronously, so the linking flag is already true before super.init
        // runs.
        voiceStreamViewModel.getLinkingLiveData().setValue(true);
        super.init();
    }


    public final int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRelease() {
        super.onRelease();
        // Releases UShare for this activity after the base release has run.
        UShare.INSTANCE.release(this);
    }

    @Override
    public void onBackAction() {
        super.onBackAction();
        // Looks up the bottom menu controller by its view interface. The result can be null when
        // nothing is registered under that key, hence the check before handleBack.
        BottomMenuContract.BottomMenuView onBackPressedListener = (VoiceBottomMenuContract.VoiceBottomMenuView) getController(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        if (onBackPressedListener != null) {
            onBackPressedListener.handleBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UShare and is also posted on EventBus as an
        // ImMessageDialog.ActivityResult, whatever the request code.
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        ImMessageDialog.ActivityResult result = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(result);


        // Only request code 1 with RESULT_OK counts as a completed recharge.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int chargeMoney = 0;

            if (data != null) {
                // The amount defaults to 0 when there is no data Intent or no charge_money extra.
                // For example, an extra of 100 passes 100 to onChargeSuccess, and a null Intent
                // passes 0.
                chargeMoney = data.getIntExtra("charge_money", 0);
            }
            actionController.onChargeSuccess(chargeMoney);
        }
    }
}
