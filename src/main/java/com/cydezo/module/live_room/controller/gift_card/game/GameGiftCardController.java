/*
 * Game-room gift card controller. It keeps cardsShown in step with the entered state from
 * GameEnterRoomStateViewModel by sliding the card container 50dp with 300ms translation
 * animations. It places the cards 32dp (compact) or 86dp (expanded) below the top of
 * layout_gift_content. The sync runs on entered-state changes, on leaving fullscreen and after
 * inflation, and any fullscreen change hides the card items. When gifts are shielded, only the
 * current user's own gift notifications reach the cards.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomStateViewModel;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract.GameCardPresenterContract;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract.GameCardViewContract;
import com.cydezo.module.live_room.util.GiftShieldUtil;
import com.cydezo.module_live_room.R;

import la.shanggou.live.cache.UserManager;

import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameGiftCardPresenter.class)
public class GameGiftCardController extends BaseGiftCardController<GameCardPresenterContract>
        implements GameCardViewContract {


    /**
     * Last value received from GameEnterRoomStateViewModel.
     */
    private boolean gameEntered;

    /**
     * True while the container sits at its 50dp translated position set by expandGiftCards.
     */
    private boolean cardsShown;

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Guards the read-then-animate steps on both flags in syncCardState and onInflated.
     */
    private Object lock = new Object();

    public GameGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a running translation from driving the view after destroy.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ViewModelProviders.of(getActivity())
                .get(GameEnterRoomStateViewModel.class)
                .getState()
                .observe(getActivity(), this::onGameRoomEntered);
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        // The superclass applies the mode's layout first; both card items are then hidden on every
        // fullscreen change, and the state is re-synced only outside fullscreen.
        super.onFullScreenChanged(fullScreen);
        hideCardItems();
        if (!fullScreen) {
            syncCardState();
        }
    }

    @Override
    protected void onInflated() {
        super.onInflated();
        synchronized (lock) {
            // The entered state may have turned true before the container existed, when
            // expandGiftCards returned without effect, so it is applied here.
            if (this.gameEntered && !cardsShown) {
                expandGiftCards();
            }
        }
    }

    private void onGameRoomEntered(boolean entered) {
        this.gameEntered = entered;
        // In fullscreen the sync waits until fullscreen ends.
        if (!fullScreen) {
            syncCardState();
        }
    }

    @Override
    public void expandGiftCards() {
        // Before inflation this is a no-op and leaves cardsShown unchanged, so a later sync can
        // try again.
        if (giftCardContainer == null) {
            return;
        }
        cardsShown = true;
        animateCardOut();
    }

    @Override
    public void collapseGiftCards() {
        if (giftCardContainer == null) return;
        cardsShown = false;
        animateCardIn();
    }

    @Override
    public void layoutCardCompact() {
        // Compact position: 148dp tall, pinned top-left, 32dp below the top.
        int ele = R.id.fl_gift_card;
        int parent = R.id.layout_gift_content;
        constraints.clone(giftContent);
        constraints.clear(ele);
        constraints.constrainHeight(ele, DensityUtil.dp2px(148.0F));
        constraints.connect(ele, ConstraintSet.LEFT, parent, ConstraintSet.LEFT, 0);
        constraints.connect(ele, ConstraintSet.TOP, parent, ConstraintSet.TOP, 0);
        constraints.setMargin(ele, ConstraintSet.TOP, DensityUtil.dp2px(32.0F));
        constraints.applyTo(giftContent);
    }

    @Override
    public void layoutCardExpanded() {
        // Expanded position: identical to the compact one except for an 86dp top margin.
        int ele = R.id.fl_gift_card;
        int parent = R.id.layout_gift_content;
        constraints.clone(giftContent);
        constraints.clear(ele);
        constraints.constrainHeight(ele, DensityUtil.dp2px(148.0F));
        constraints.connect(ele, ConstraintSet.LEFT, parent, ConstraintSet.LEFT, 0);
        constraints.connect(ele, ConstraintSet.TOP, parent, ConstraintSet.TOP, 0);
        constraints.setMargin(ele, ConstraintSet.TOP, DensityUtil.dp2px(86.0F));
        constraints.applyTo(giftContent);
    }

    /**
     * Animates only on a mismatch: entered but not shown expands, and shown but no longer entered
     * collapses. Repeated calls with matching flags start nothing.
     */
    private void syncCardState() {
        synchronized (lock) {
            if (gameEntered && !cardsShown) {
                expandGiftCards();
            } else if (!gameEntered && cardsShown) {
                collapseGiftCards();
            }
        }
    }

    /**
     * Moves the container from 50dp back to 0 over 300ms; the set is kept so onDestroy can cancel
     * it.
     */
    private void animateCardIn() {
        if (giftCardContainer != null) {
            ObjectAnimator translateDown = ObjectAnimator.ofFloat(giftCardContainer,
                    "translationY",
                    DensityUtil.dp2px(50.0F), 0.0F);
            translateDown.setDuration(300L);
            showAnimator = new AnimatorSet();
            showAnimator.playSequentially(translateDown);
            showAnimator.start();
        }
    }

    /**
     * Moves the container from 0 down to 50dp over 300ms.
     */
    public void animateCardOut() {
        if (giftCardContainer != null) {
            ObjectAnimator translateDown = ObjectAnimator.ofFloat(giftCardContainer,
                    "translationY",
                    0.0F, DensityUtil.dp2px(50.0F));
            translateDown.setDuration(300L);
            hideAnimator = new AnimatorSet();
            hideAnimator.playSequentially(translateDown);
            hideAnimator.start();
        }
    }

    @Override
    public void showGift(GiftNotify slidNotify) {
        // Filtering before the superclass call means a rejected gift never triggers inflation.
        if (shouldShowGift(slidNotify)) {
            super.showGift(slidNotify);
        }
    }

    @Override
    protected boolean shouldShowGift(GiftNotify model) {
        // A missing model or sender is rejected. The current user's own gifts always pass, and
        // other users' gifts pass only while shielding is off.
        if (model == null) {
            return false;
        }
        User user = model.user;
        if (user == null) {
            return false;
        }
        boolean self = user.uid.intValue() == UserManager.getUid();
        return self || !GiftShieldUtil.isGiftShielded();
    }

}
