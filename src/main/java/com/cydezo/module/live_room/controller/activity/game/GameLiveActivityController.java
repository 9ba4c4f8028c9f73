/*
 * Controller for the game live room screen. onCreate finds the layout views and registers a
 * first-render observer on the player controller. When the player first renders, the observer
 * queues initialization of many sibling controllers on a Handler. The gift area's top margin
 * follows anchor expand events unless the screen is in full-screen mode, and onFullScreenChanged
 * sets that flag, switches the layout and picks a screen mode. The Handler is stored in the
 * inherited field, so release drops any work that has not yet run.
 */
package com.cydezo.module.live_room.controller.activity.game;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.anchor.AnchorContract;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListContract;
import com.cydezo.module.live_room.controller.gift_across.game.GiftAcrossGameContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListListeners;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuContract;
import com.cydezo.module.live_room.util.ScreenModeUtil;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.ui.behavior.BehaviorUtil;
import tv.fennevel.ui.behavior.BelowAppBarBehavior;

@Presenter(GameLiveActivityPresenter.class)
public class GameLiveActivityController extends BaseActivityPresenter<GameLiveActivityContract.GameLiveActivityView> implements GameLiveActivityContract.GameLivePresenterContract {

    private ConstraintLayout liveContent, portraitLiveContent, giftContent;
    private FrameLayout liveBar;
    private BelowAppBarBehavior appBarBehavior;
    private TextView seedAvailableText;
    /**
     * Set only by onFullScreenChanged; while true, the anchor expand listener does nothing.
     */
    private boolean fullScreen;
    /**
     * Makes the first-render setup run once, even if the LiveData emits again.
     */
    private boolean firstRender = true;

    /**
     * Base margin that anchor offsets are added to. It starts at 48dp, so applyTopMargin copies
     * the layout's own margin into it only if this value is zero.
     */
    private int defaultTopMargin = DensityUtil.dp2px(48);

    public GameLiveActivityController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Adds the offset to the base margin; for example, a base of 144 px and an offset of 60 gives
     * a top margin of 204 px.
     */
    private void applyTopMargin(int offset) {
        if (null == giftContent) {
            return;
        }
        // The transition has to start before the params change, so the margin change is animated
        // on the next layout pass.
        TransitionManager.beginDelayedTransition(giftContent);
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) (giftContent.getLayoutParams()));
        if (defaultTopMargin == 0) {
            defaultTopMargin = params.topMargin;
        }
        params.topMargin = defaultTopMargin + offset;
    }

    private void resetTopMargin() {
        if (null == giftContent) {
            return;
        }
        TransitionManager.beginDelayedTransition(giftContent);
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) (giftContent.getLayoutParams()));
        // Returns to the stored base, not to the value set from the live bar's height in onCreate.
        params.topMargin = defaultTopMargin;
    }

    // Initializes the room's widgets once, when the player reports its first render.
    private void observeFirstRender() {
        // With no player controller, nothing observes the first render, so none of the setup below
        // runs.
        GamePlayerContract.GamePlayerView playerView = getController(GamePlayerContract.GamePlayerView.class);
        if (null == playerView) {
            return;
        }
        playerView.getFirstRenderLiveData().observe(getControllerActivity(), o -> {
            if (!firstRender) {
                return;
            }
            firstRender = false;
            long time = System.currentTimeMillis();
            Runnable mainHandledRunnable = this::refresh;
            // The no-argument Handler binds to the thread running this observer. Each post below
            // runs as a separate message, in the order posted, after this callback returns.
            handler = new Handler();
            handler.post(mainHandledRunnable);
            // Its due time is 200 ms later, so it runs after every immediate post in this block,
            // however long those take.
            handler.postDelayed(() -> {
                // Looks up the controller registered for this contract rather than calling
                // refreshLimit directly.
                GameLiveActivityContract.GameLivePresenterContract view = getController(GameLiveActivityContract.GameLivePresenterContract.class);
                if (view != null) {
                    view.refreshLimit();
                }
            }, 200);
            handler.post(() -> {
                com.cydezo.module.live_room.controller.game_rank.RankContract.RankViewActions rankView = getController(com.cydezo.module.live_room.controller.game_rank.RankContract.RankViewActions.class);
                if (rankView != null) {
                    rankView.inflateRankViews();
                }
            });
            handler.post(() -> {
                GameBottomMenuContract.GameBottomMenuViewContract menuContract = getController(GameBottomMenuContract.GameBottomMenuViewContract.class);
                if (menuContract != null) {
                    menuContract.initBottomMenu();
                }
            });
            handler.post(() -> {
                GameDanmuListContract.GameDanmuListView danmuView = getController(GameDanmuListContract.GameDanmuListView.class);
                if (danmuView != null) {
                    danmuView.inflateDanmuList();
                }
            });
            handler.post(() -> {
                SeedContract.SeedView seedView = getController(SeedContract.SeedView.class);
                if (seedView != null) {
                    seedView.initView(getControllerActivity(), null);
                }
            });
            handler.post(() -> {
                GiftAcrossGameContract.GiftAcrossGameView giftContract = getController(GiftAcrossGameContract.GiftAcrossGameView.class);
                if (giftContract != null) {
                    giftContract.initGiftAcross();
                }
                GiftBagContract.GiftUserCardListener giftUserCardController = getController(GiftBagListListeners.GiftUserCardListener.class);
                if (giftUserCardController != null) {
                    giftUserCardController.initGiftBag();
                }
            });
            handler.post(() -> {
                GuessContract.View guessView = getController(GuessContract.View.class);
                if (guessView != null) {
                    guessView.onStart();
                }
            });
            handler.post(() -> {
                RedPacketContract.RedPacketView redPacketView = getController(RedPacketContract.RedPacketView.class);
                if (redPacketView != null) {
                    redPacketView.initRedPacket();
                }
            });
            handler.post(() -> {
                LottoContract.LottoView lottoView = getController(LottoContract.LottoView.class);
                if (lottoView != null) {
                    lottoView.initLotto();
                }
            });
            handler.post(() -> {
                OtherEventContract.OtherEventView eventView = getController(OtherEventContract.OtherEventView.class);
                if (eventView != null) {
                    eventView.initOtherEvent();
                }
            });
            handler.post(() -> {
                PortalContract.PortalView portalEventView = getController(PortalContract.PortalView.class);
                if (portalEventView != null) {
                    portalEventView.initPortal();
                }
            });
            // Posted last, so the presenter is told only after the sibling setup posts above have
            // run.
            handler.post(() -> {
                presenter.onFirstRender();
            });
            // Measures only the queuing of the posts; the posted work runs later and is not
            // included.
            LogUtil.log("loadTime", (Object) ("onFirstRender: " + (System.currentTimeMillis() - time) + "ms"));
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        observeFirstRender();
        liveContent = findViewById(R.id.live_content);
        portraitLiveContent = findViewById(R.id.portrait_live_content);
        giftContent = findViewById(R.id.layout_gift_content);
        seedAvailableText = findViewById(R.id.tv_seed_available);
        liveBar = findViewById(R.id.layout_live_bar);
        // Stored for onFullScreenChanged, which switches the behavior's full-screen mode.
        appBarBehavior = (BelowAppBarBehavior) BehaviorUtil.getBehavior(liveContent);
        AnchorContract.AnchorListener anchorView = getController(AnchorContract.AnchorView.class);
        if (anchorView != null) {
            // While not in full screen, an expand adds the given offset to the gift area's margin,
            // and a collapse restores the base margin.
            anchorView.setOnExpandListener((expand, offset) -> {
                if (fullScreen) {
                    return;
                }
                if (expand) {
                    applyTopMargin(offset);
                } else {
                    resetTopMargin();
                }
            });
        }
        // Posting waits until liveBar has been laid out, so getHeight returns its real size; for
        // example, a height of 200 px gives a margin of 160 px.
        liveBar.post(() -> {
            ((ViewGroup.MarginLayoutParams) giftContent.getLayoutParams()).topMargin = (liveBar.getHeight() - 40);
            giftContent.requestLayout();
        });
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        this.fullScreen = fullScreen;
        portraitLiveContent.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        appBarBehavior.setFullScreen(fullScreen);
        liveContent.setBackgroundResource(fullScreen ? R.color.transparent : R.drawable.shape_game_danmu_list_bg);
        ((ViewGroup.MarginLayoutParams) giftContent.getLayoutParams()).topMargin = fullScreen ? 0 : DensityUtil.dp2px(48);
        super.onFullScreenChanged(fullScreen);

        // In full screen, the last argument is false only when the toolbar is visible. In
        // portrait, it is true when the anchor is expanded or there is no anchor controller, and
        // false when the anchor is collapsed.
        if (fullScreen) {
            ToolbarContract.View toolbarView = getController(ToolbarContract.View.class);
            if (toolbarView != null) {
                if (toolbarView.isToolbarVisible()) {
                    ScreenModeUtil.applyScreenMode(getControllerActivity(), true, false);
                } else {
                    ScreenModeUtil.applyScreenMode(getControllerActivity(), true, true);
                }
            } else {
                ScreenModeUtil.applyScreenMode(getControllerActivity(), true, true);
            }
        } else {
            AnchorContract.AnchorListener anchorListener = getController(AnchorContract.AnchorView.class);
            if (anchorListener != null) {
                if (anchorListener.isExpanded()) {
                    ScreenModeUtil.applyScreenMode(getControllerActivity(), false, true);
                } else {
                    ScreenModeUtil.applyScreenMode(getControllerActivity(), false, false);
                }
            } else {
                ScreenModeUtil.applyScreenMode(getControllerActivity(), false, true);
            }
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public TextView getSeedAvailableText() {
        return seedAvailableText;
    }
}
