/*
 * Drives the live room's two-card gift strip. The first showGift or showGiftConfig inflates the
 * cards from a ViewStub, binds both card views to the presenter, and then passes the gift data on
 * to it. Card placement follows the fullscreen flag and the voice-linking flag from
 * VoiceStreamViewModel, while subclasses supply the compact and expanded constraint sets. Clicking
 * a card logs an analytics event and opens a user card dialog. attachBottomMenuListener must run
 * before the first inflation, or the keyboard-hiding listener is never registered.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.KeyboardStateListener;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract.GiftCardPresenterContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract.GiftCardViewContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

import ui.live.gift.card.GiftCardItemView;

@Presenter(BaseGiftCardPresenter.class)
public class BaseGiftCardController<P extends GiftCardPresenterContract>
        extends BaseController<P> implements GiftCardViewContract<P> {

    protected ConstraintLayout liveContent;
    protected ConstraintLayout giftContent;
    protected FrameLayout giftCardContainer;
    protected ViewStub giftCardStub;
    protected GiftCardItemView giftCardItemUp;
    protected GiftCardItemView giftCardItemDown;

    /**
     * Shared ConstraintSet that each layout method reloads with clone before editing, so
     * constraints from an earlier layout call do not carry over.
     */
    protected ConstraintSet constraints = new ConstraintSet();


    protected RoomViewModel roomViewModel;
    private BottomMenuContract.BottomMenuListener bottomMenuListener;
    private GiftCardViewContract childView;
    protected int roomMode;
    /**
     * Cached so that cards inflated later, and the user card dialog, start in the current mode.
     */
    protected boolean fullScreen;
    /**
     * Updated only by the observer in onCreate; it affects layout only at the next
     * onFullScreenChanged call.
     */
    protected boolean voiceStreaming;
    public BaseGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    private static final String TAG = "RecreationGiftCardController";

    @Override
    protected void onCreate() {
        super.onCreate();
        roomViewModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);
        // Read once at creation and passed to every user card dialog.
        roomMode = roomViewModel.getRoomMode();

        // The observer is tied to the activity lifecycle and only stores the flag; it does not
        // re-run the layout.
        ViewModelProviders.of(getControllerActivity())
                .get(VoiceStreamViewModel.class)
                .getLinkingLiveData()
                .observe(getControllerActivity(), voiceStreaming -> {
                    this.voiceStreaming = voiceStreaming;
                });
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        super.onFullScreenChanged(fullScreen);
        this.fullScreen = fullScreen;
        // The card views stay null until inflateGiftCards runs, so a mode change before the first
        // gift only records the flag.
        if (giftCardItemDown != null) {
            giftCardItemDown.setFullScreen(fullScreen);
        }
        if (giftCardItemUp != null) {
            giftCardItemUp.setFullScreen(fullScreen);
        }

        // Fullscreen always uses the expanded layout; otherwise voice linking picks the
        // bottom-anchored layout on liveContent, and anything else uses the compact one.
        if (fullScreen) {
            layoutCardExpanded();
        } else {
            if (voiceStreaming) {
                applyCardTopLayout();
            } else {
                layoutCardCompact();
            }
        }
    }

    @Override
    public void findViews() {
        liveContent = (ConstraintLayout) findView(R.id.live_content);
        giftContent = (ConstraintLayout) findView(R.id.layout_gift_content);
        giftCardStub = (ViewStub) findView(R.id.vs_gift_card);
    }

    @Override
    public void layoutCardCompact() {
    }

    @Override
    public void layoutCardExpanded() {
    }

    /**
     * Pins fl_gift_card to the left and bottom edges of live_content, 148dp tall and lifted 220dp
     * above the bottom, replacing all of its earlier constraints through clear.
     */
    private void applyCardTopLayout() {
        constraints.clone(liveContent);
        constraints.clear(R.id.fl_gift_card);
        constraints.constrainHeight(R.id.fl_gift_card, DensityUtil.dp2px(148.0F));
        constraints.connect(R.id.fl_gift_card, ConstraintSet.LEFT,
                R.id.live_content, ConstraintSet.LEFT, 0);
        constraints.connect(R.id.fl_gift_card, ConstraintSet.BOTTOM,
                R.id.live_content, ConstraintSet.BOTTOM, 0);
        constraints.setMargin(R.id.fl_gift_card, ConstraintSet.BOTTOM, DensityUtil.dp2px(220.0F));
        constraints.applyTo(liveContent);
    }

    protected void hideCardItems() {
        if (giftCardItemUp != null) {
            giftCardItemUp.hide();
        }
        if (giftCardItemDown != null) {
            giftCardItemDown.hide();
        }
    }


    /**
     * Hook that runs once, right after the cards are inflated and bound.
     */
    protected void onInflated() {
    }

    @Override
    public void inflateGiftCards() {
        // The stub is nulled at the end of the first inflation, so every later call returns here
        // and inflation happens only once.
        if (giftCardStub == null) return;
        giftCardStub.inflate();
        giftCardContainer = (FrameLayout) findView(R.id.fl_gift_card);
        giftCardItemUp = (GiftCardItemView) findView(R.id.vGiftCardItemUp);
        giftCardItemDown = (GiftCardItemView) findView(R.id.vGiftCardItemDown);
        // Both card views go to the presenter before any gift data is forwarded.
        presenter.bindCardItem(giftCardItemUp);
        presenter.bindCardItem(giftCardItemDown);
        giftCardItemUp.setFullScreen(fullScreen);
        // The clicked card's primaryId serves as the user id for the dialog, and both ids are
        // logged; the upper card uses GiftItemEventSetter.
        giftCardItemUp.setOnGiftCardClickListener((view, primaryId, secondaryId) -> {
            AnalyticsManager.getInstance().trackEventByIdWithCallback(3918, new GiftItemEventSetter(primaryId, secondaryId));
            showUserCard(primaryId);
        });

        giftCardItemDown.setFullScreen(fullScreen);
        // The lower card logs through GiftSendEventSetter under the same event id.
        giftCardItemDown.setOnGiftCardClickListener((view, primaryId, secondaryId) -> {
            AnalyticsManager.getInstance().trackEventByIdWithCallback(3918, new GiftSendEventSetter(primaryId, secondaryId));
            showUserCard(primaryId);
        });

        if (bottomMenuListener != null) {
            bottomMenuListener.addKeyboardStateListener(new CardHideListener());
        }

        // Re-applies the layout for the current mode now that the container exists.
        onFullScreenChanged(fullScreen);

        // Cleared before onInflated so that a hook which reaches inflateGiftCards again returns
        // immediately.
        giftCardStub = null;
        onInflated();
    }

    @Override
    public void attachChildView(Class<?> controllerClazz) {
        Object controller = findController(controllerClazz);
        if (controller != null && controller instanceof GiftCardViewContract) {
            childView = (GiftCardViewContract) controller;
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }

    @Override
    public void showUserCard(int userId) {
        // Only the id is known here, so the User gets an empty name; the dialog also receives the
        // room mode, the current room info and the fullscreen flag.
        User user = new User(userId, "");
        new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .setRoomMode(roomMode)
                .setRoomInfo(roomViewModel.getCurrentRoomInfo())
                .setFullScreen(fullScreen)
                .build().show();
    }

    /**
     * 监听底部菜单的状态，以便隐藏或显示礼物卡片
     */
    @Override
    public void attachBottomMenuListener(Class<?> controllerClazz) {
        Object controller = findController(controllerClazz);
        if (controller instanceof BottomMenuContract.BottomMenuListener) {
            this.bottomMenuListener = (BottomMenuContract.BottomMenuListener) controller;
        }
    }

    /**
     * Registered only after inflation, so both card views are non-null whenever it fires. Showing
     * the keyboard marks both cards as needing to hide, hiding it clears that mark, and panel
     * events are ignored.
     */
    class CardHideListener implements KeyboardStateListener {

        @Override
        public void onPanelHidden() {
        }

        @Override
        public void onPanelShown() {
        }

        @Override
        public void onKeyboardHidden() {
            giftCardItemUp.setNeedHide(false);
            giftCardItemDown.setNeedHide(false);
        }

        @Override
        public void onKeyboardShown() {
            giftCardItemUp.setNeedHide(true);
            giftCardItemDown.setNeedHide(true);
        }
    }

    @Override
    public void showGiftConfig(GiftConfig gift, int userId, int featured, int num, int total, int batchSeq) {
        // Inflation comes first so that the presenter already has bound card views.
        inflateGiftCards();
        presenter.showGiftConfig(gift, userId, featured, num, total, batchSeq);
    }

    @Override
    public void showGift(GiftNotify slidNotify) {
        inflateGiftCards();
        presenter.showGift(slidNotify);
    }

    /**
     * Filter for subclasses that check gifts before forwarding them; the default accepts every
     * notification.
     */
    protected boolean shouldShowGift(GiftNotify model) {
        return true;
    }

}
