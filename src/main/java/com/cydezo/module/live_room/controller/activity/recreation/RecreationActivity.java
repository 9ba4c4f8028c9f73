/*
 * Builds the entertainment live room's screen in stages once the player reports its first render.
 * The first emission of the player controller's first-render LiveData queues a fixed series of
 * inflate and init steps on a Handler. Each step looks up its controller with getController and is
 * skipped if the controller is absent. Separately, danmu-panel listeners on the two bottom-menu
 * controllers hide the enter-room and across-gift layouts while the panel is open and restore them
 * when it closes. The overlay flag from setOverlayEnabled is only read when its queued step runs.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityPresenter;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.RecreationAroundMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.RecreationBottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuPanelListener;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundBaseContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.GiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresetContract;
import com.cydezo.module.live_room.controller.live_chat_top.LiveChatTopContract;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RecreationActivityP.class)
public class RecreationActivity extends BaseActivityPresenter<RecreationActivityContract.RecreationActivityPresenter> implements RecreationActivityContract.RecreationActivityView {

    /**
     * Set in findViews and toggled by setPanelVisible together with acrossGiftLayout, so findViews
     * must have run before any panel callback fires.
     */
    private ConstraintLayout enterRoomLayout;
    private ConstraintLayout acrossGiftLayout;

    /**
     * Held here until the queued live-switch step copies it into that controller. A value set
     * after that step has run is not pushed there.
     */
    private boolean overlayEnabled;

    public RecreationActivity(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Ties the two layouts to the danmu panel: opening the panel hides them and closing it shows
     * them again. The in-between opening and closing states are left alone, so the layouts change
     * only once the panel has fully moved.
     */
    class VisibilityListener implements DanmuPanelListener {

        @Override
        public void onOpen() {
            setPanelVisible(false);
        }

        @Override
        public void onOpening() {

        }

        @Override
        public void onClose() {
            setPanelVisible(true);
        }

        @Override
        public void onClosing() {

        }
    }

    /**
     * Calls super first so the base lookups are done, then caches the two layouts that
     * setPanelVisible switches.
     */
    @Override
    public void findViews() {
        super.findViews();
        acrossGiftLayout = (ConstraintLayout) findView(R.id.cl_across_gift);
        enterRoomLayout = (ConstraintLayout) findView(R.id.cl_enter_room);
    }

    /**
     * Each menu controller gets its own listener instance. When a controller is not registered its
     * panel events never reach setPanelVisible, and the layouts stay as they are.
     */
    @Override
    public void setListeners() {
        BottomMenuContract.BottomMenuListener iBottomMenuPresenter = getController(RecreationBottomMenuContract.Controller.class);
        if (iBottomMenuPresenter != null) {
            iBottomMenuPresenter.setDanmuCallback(new RecreationActivity.VisibilityListener());
        }

        GameAroundBaseContract.GameAroundViewBase iGameOrRecreationPresenter = getController(RecreationAroundMenuContract.Controller.class);
        if (iGameOrRecreationPresenter != null) {
            iGameOrRecreationPresenter.setDanmuCallback(new VisibilityListener());
        }
    }

    /**
     * The first-render observer is registered after the base data setup. All staged UI building in
     * this class waits for that observer.
     */
    @Override
    public void initData() {
        super.initData();
        observeFirstRender();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layouts also give up their space in the parent
     * while the danmu panel is open.
     */
    private void setPanelVisible(boolean visible) {
        if (visible) {
            enterRoomLayout.setVisibility(View.VISIBLE);
            acrossGiftLayout.setVisibility(View.VISIBLE);
        } else {
            enterRoomLayout.setVisibility(View.GONE);
            acrossGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 直播间第一次渲染结束
     */
    private void observeFirstRender() {
        final RecreationPlayerContract.Controller controller = getController(RecreationPlayerContract.Controller.class);
        if (controller != null) {
            // The observer is tied to the host activity's lifecycle. LiveData delivers on the main
            // thread, so the Handler created below is bound to the main looper.
            controller.getFirstRender().observe(getHostActivity(), firstRenderFinished -> {
                // 仅处理首次渲染
                if (!headerHidden) {
                    // Set before any work is queued, so a repeated emission from the LiveData does
                    // not build the room a second time.
                    headerHidden = true;

                    final long startTime = System.currentTimeMillis();
                    // Posted runnables run one at a time in the order they were posted, after this
                    // callback returns. The top bar, notice, danmu list, refresh, gifts and the
                    // rest therefore appear in this sequence instead of in one long frame.
                    handler = new Handler();
                    // 顶部
                    handler.post(() -> {
                        LiveTopContract.Controller liveTopController = getController(LiveTopContract.Controller.class);
                        if (liveTopController != null) {
                            liveTopController.inflate();
                        }
                    });
                    // 主播公告
                    handler.post(() -> {
                        LiveChatTopContract.Controller controller1 = getController(LiveChatTopContract.Controller.class);
                        if (controller1 != null) {
                            controller1.inflate();
                        }
                    });
                    // 聊天／弹幕
                    handler.post(() -> {
                        DanmuListContract.Controller danmuController = getController(RecreationDanmuContract.Controller.class);
                        if (danmuController != null) {
                            danmuController.inflateDanmuList();
                        }
                    });
                    // 飞屏
                    handler.postDelayed(() -> {
                        BaseActivityContract.BaseView flyController = getController(RecreationActivityContract.RecreationActivityView.class);
                        if (flyController != null) {
                            flyController.showFlyScreen();
                        }
                    }, 200);
                    // Queued after the danmu list inflate, so refresh runs once the top bar,
                    // notice and chat list have been inflated.
                    handler.post(() -> refresh());
                    // 礼物
                    handler.post(() -> {
                        GiftAcrossContract.GiftAcrossView giftController = getController(GiftAcrossContract.GiftAcrossView.class);
                        if (giftController != null) {
                            giftController.showEmpty();
                        }
                    });

                    // 调起礼物列表
                    handler.post(() -> {
                        GiftBagListContract.GiftUserCardListener iGiftManager = getController(GiftBagListContract.GiftUserCardListener.class);
                        if (iGiftManager != null) {
                            iGiftManager.inflate();
                        }
                    });

                    // 预热控制器
                    GiftBagPresetContract.GiftBagPresetManager giftBagPresetManager = getController(GiftBagPresetContract.GiftBagPresetManager.class);
                    if (giftBagPresetManager != null) {
                        giftBagPresetManager.preload(RecreationAroundMenuContract.Controller.class);
                    }

                    // 底部
                    handler.post(() -> {
                        BottomMenuContract.BottomMenuListener landscapeController = getController(RecreationBottomMenuContract.Controller.class);
                        if (landscapeController != null) {
                            landscapeController.initBottomMenu();
                        }
                    });

                    // 抽奖
                    handler.post(() -> {
                        LottoContract.LottoView lottoView = getController(LottoContract.LottoView.class);
                        if (lottoView != null) {
                            lottoView.initLotto();
                        }
                    });

                    // 房间红包
                    handler.post(() -> {
                        RedPacketContract.RedPacketView redPacketController = getController(RedPacketContract.RedPacketView.class);
                        if (redPacketController != null) {
                            redPacketController.initRedPacket();
                        }
                    });

                    handler.post(() ->{
                        PortalContract.PortalView portalController = getController(PortalContract.PortalView.class);
                        if (portalController != null) {
                            portalController.initPortal();
                        }
                    });

                    handler.post(() -> {
                        OtherEventContract.OtherEventView controller1 = getController(OtherEventContract.OtherEventView.class);
                    });

                    // Queued after the UI steps posted before it, so the presenter is told about
                    // the first render only after those inflations have run.
                    handler.post(() -> presenter.onFirstRender());

                    // Measured synchronously while the posted steps are still waiting. The logged
                    // time covers queuing plus the preload, not the inflations themselves.
                    LogUtil.log("loadTime", (Object) ("onFirstRender: " + (System.currentTimeMillis() - startTime) + "ms"));
                    // Reads overlayEnabled when this step runs rather than when it was queued, so
                    // a value set before then still takes effect.
                    handler.post(() -> {
                        LiveSwitchContract.Controller crossController = getController(LiveSwitchContract.Controller.class);
                        if (crossController != null) {
                            crossController.setOverlayEnabled(overlayEnabled);
                        }
                    });
                    // 任务入口
                    handler.post(() -> {
                        TaskEnterContract.Controller controller1 = getController(TaskEnterContract.Controller.class);
                        if (controller1 != null) {
                            controller1.inflate();
                        }
                    });
                }
            });
        }
    }

    /**
     * The base close runs first, and then the around-menu controller, if present, is switched to
     * its loading state.
     */
    @Override
    public void close() {
        super.close();

        GameAroundBaseContract.GameAroundViewBase gamePresenter = getController(RecreationAroundMenuContract.Controller.class);
        if (gamePresenter != null) {
            gamePresenter.showLoading();
        }
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }
}
