/*
 * Runs the game live room's bottom bar. It switches the send-danmu view between its collapsed,
 * normal and input bars, opens the input panel, and hands the red packet, gift and more buttons to
 * other controllers found with findController. The hidden flag blocks opening the panel and
 * mentioning a user. panelShowing blocks system bar changes in portrait. fromRedPacket decides
 * whether hiding the keyboard also restores the collapsed bar. redPacketView and redDotView are
 * only assigned in initViews, so the reset paths depend on it having run, and the unread red dot
 * is driven through showUnreadCount.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.NimKit;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.config.RedPacketConfig;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.controller.anchor.AnchorContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuController;
import com.cydezo.module.live_room.controller.danmu.widget.OnInputChangeListener;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.util.SystemBarUtil;

import la.shanggou.live.cache.UserManager;

import com.alibaba.android.arouter.launcher.ARouter;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameBottomMenuPresenter.class)
public class GameBottomMenuController extends BaseBottomMenuController<GameBottomMenuContract.GameBottomMenuPresenterContract> implements
        GameBottomMenuContract.GameBottomMenuViewContract, AnchorContract.AnchorLayoutListener {

    /**
     * Every reset path sets this button's visibility from RedPacketConfig, while showInputPanel
     * hides it.
     */
    private ImageView redPacketView;

    private View moreButton;
    private ImageView redDotView;
    // 标记是否从红包过来的
    private boolean fromRedPacket;
    /**
     * showInputPanel sets this to true and only the dismiss listener sets it back to false;
     * resetBottomBar leaves it unchanged.
     */
    private boolean panelShowing;
    private boolean landscape;
    /**
     * Holds the last value from onVisibilityChanged. While it is true, openInputPanel and onAtUser
     * return early and the bottom layout stays GONE.
     */
    private boolean hidden;

    public GameBottomMenuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void onBindView() {
        super.onBindView();
    }

    /**
     * Puts the bar into its expanded state: it sets the system bars, hides barView, the collapsed
     * bar and the red packet button, and shows the normal bar. The input bar is shown only when
     * hekafeiGzEnabled is on. It does not attach an outside-click handler; each caller does that
     * itself.
     */
    private void showInputPanel() {
        SystemBarUtil.setSystemBars(getActivity(), false, true);
        prepareShowPanel();
        barView.setVisibility(View.GONE);
        sendDanmuView.inputBar.setVisibility(AppConfigManager.getInstance().hekafeiGzEnabled ? View.VISIBLE : View.GONE);
        sendDanmuView.collapsedBar.setVisibility(View.GONE);
        sendDanmuView.normalBar.setVisibility(View.VISIBLE);
        redPacketView.setVisibility(View.GONE);
        panelShowing = true;
        ToolbarContract.View toolbar = findController(ToolbarContract.View.class);
        // Touch behavior is disabled only when it is not already active; an active toolbar is left
        // as it is.
        if (toolbar != null && !toolbar.isTouchBehaviorActive()) {
            toolbar.setTouchBehaviorEnabled(false);
        }
        AnalyticsManager.getInstance().trackEventById(3925);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Collapses any open panel when the controller is hidden.
        panelHelper.collapse();
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        this.hidden = hidden;
        // Skips the reset until the send view exists; resetBottomBar uses sendDanmuView and
        // redPacketView without null checks.
        if (sendDanmuView != null) {
            resetBottomBar();
        }
        if (bottomLayout != null) {
            // 遮罩时，底部导航则隐藏
            bottomLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void resetToBar() {
        // Guarded on rootView. The steps match resetBottomBar, except that collapse comes after
        // resetToBarState and resetState is not called.
        if (rootView != null) {
            sendDanmuView.inputBar.setVisibility(View.GONE);
            sendDanmuView.normalBar.setVisibility(View.GONE);
            sendDanmuView.collapsedBar.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(RedPacketConfig.getRedPacketVisibility());
            resetToBarState();
            sendDanmuView.collapse();
            barView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetBottomBar() {
        sendDanmuView.collapse();
        sendDanmuView.inputBar.setVisibility(View.GONE);
        sendDanmuView.collapsedBar.setVisibility(View.VISIBLE);
        sendDanmuView.normalBar.setVisibility(View.GONE);
        redPacketView.setVisibility(RedPacketConfig.getRedPacketVisibility());
        resetToBarState();
        barView.setVisibility(View.GONE);
        sendDanmuView.resetState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent goes to danmuList only when it exists, but the bar is reset either way.
        if (danmuList != null)
            danmuList.openIntent(intent);
        resetBottomBar();
    }

    @Override
    public void onAtUser(User user) {
        // Clears fromRedPacket so that hiding the keyboard does not force the collapsed bar. It
        // then passes the user to showInputAtUser, focuses the input and opens the panel.
        if (sendDanmuView == null || hidden) return;
        fromRedPacket = false;
        sendDanmuView.showInputAtUser(user);
        sendDanmuView.focusInput();
        sendDanmuView.performClick();
        openInputPanel();
    }

    @Override
    protected ChatBanHelper.ValueProvider<Integer> createBackgroundResolver(boolean landscape, int type) {
        return () -> {
            // Type 1 always uses the long landscape background. Type 2 picks the short landscape
            // or portrait background from the landscape flag captured when the resolver is made.
            // Any other type gives 0.
            switch (type) {
                case 1:
                    return R.drawable.bg_chat_ban_landscape_long;
                case 2:
                    return landscape ? R.drawable.bg_chat_ban_landscape_short : R.drawable.bg_chat_ban_portrait_short;
                default:
                    return 0;
            }
        };
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starts collapsed: barView is hidden and the send view is visible with only its
        // collapsedBar shown.
        barView.setVisibility(View.GONE);
        // 显示底栏即可
        sendDanmuView.setVisibility(View.VISIBLE);
        sendDanmuView.inputBar.setVisibility(View.GONE);
        sendDanmuView.normalBar.setVisibility(View.GONE);
        sendDanmuView.collapsedBar.setVisibility(View.VISIBLE);
        redPacketView = (ImageView) findView(com.cydezo.module_live_room.R.id.iv_send_red_packet);
        redPacketView.setVisibility(RedPacketConfig.getRedPacketVisibility());
        redPacketView.setOnClickListener(v -> {
            sendDanmuView.collapse();
            fromRedPacket = true;
            AnalyticsManager.getInstance().trackEventById(3595);
            // A logged-out user is sent to the phone login route instead of the send-red-packet
            // view; fromRedPacket has already been set either way.
            if (!UserManager.isLogin()) {
                // 前往登录
                ARouter.getInstance().build("/login/phone/on").navigation();
            } else {
                RedPacketContract.RedPacketView view = findController(RedPacketContract.RedPacketView.class);
                if (view != null) {
                    view.showSendRedPacket();
                }
            }
        });

        sendDanmuView.sendButton.setOnClickListener(v -> {
            SystemBarUtil.setSystemBars(getActivity(), false, true);
            fromRedPacket = false;
            // 需要显示禁言状态时不打开输入框
            if (pendingType != null && ChatBanHelper.shouldShowBan(pendingType, UserManager.isLogin() && pendingEnabled)) {
                showChatBan(pendingEnabled, pendingType);
                return;
            }
            sendDanmuView.focusInput();
            sendDanmuView.performClick();
            openInputPanel();
        });

        sendDanmuView.openPanelButton.setOnClickListener(v -> {
            AnalyticsManager.getInstance().trackEventById(4331);
            sendDanmuView.openMore();
            showInputPanel();
            // Clicking outside the panel resets the bar if the send view still exists, then runs
            // the back-press handling.
            getPanelLayout().setOnOutsideClickListener(sendDanmuView, true, () -> {
                if (sendDanmuView != null) {
                    resetBottomBar();
                }
                onBackPressed();
            });
        });
        sendDanmuView.inputButton.setOnClickListener(v -> {
            // Login is checked before the analytics event, so a logged-out tap only navigates to
            // login and records nothing.
            if (!UserManager.isLogin()) {
                // 前往登录
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            AnalyticsManager.getInstance().trackEventById(4332);
            sendDanmuView.openLogin();
            showInputPanel();
            getPanelLayout().setOnOutsideClickListener(sendDanmuView, true, () -> {
                if (sendDanmuView != null) {
                    resetBottomBar();
                }
                onBackPressed();
            });
        });

        // On dismiss, restores the same collapsed state as resetBottomBar, sets panelShowing to
        // false and removes the outside-click handler by passing null.
        sendDanmuView.setOnDismissLister(() -> {
            sendDanmuView.inputBar.setVisibility(View.GONE);
            sendDanmuView.normalBar.setVisibility(View.GONE);
            sendDanmuView.collapsedBar.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(RedPacketConfig.getRedPacketVisibility());
            resetToBarState();
            barView.setVisibility(View.GONE);
            panelShowing = false;
            sendDanmuView.resetState();
            getPanelLayout().setOnOutsideClickListener(sendDanmuView, true, null);
        });

        // Forwards each input event to every entry in inputListeners; nothing is forwarded when
        // the list is null.
        sendDanmuView.setOnInputChangeListener(new OnInputChangeListener() {
            @Override
            public void onInputShow() {
                if (inputListeners != null) {
                    for (OnInputChangeListener listener : inputListeners) {
                        listener.onInputShow();
                    }
                }
            }

            @Override
            public void onInputChange() {
                if (inputListeners != null) {
                    for (OnInputChangeListener listener : inputListeners) {
                        listener.onInputChange();
                    }
                }
            }

            @Override
            public void onInputHide() {
                // The bars are restored here only when the last action came from the red packet
                // button; otherwise they keep their current state.
                if (fromRedPacket) {
                    sendDanmuView.inputBar.setVisibility(View.GONE);
                    sendDanmuView.collapsedBar.setVisibility(View.VISIBLE);
                    sendDanmuView.normalBar.setVisibility(View.GONE);
                    redPacketView.setVisibility(RedPacketConfig.getRedPacketVisibility());
                    barView.setVisibility(View.GONE);
                }

                if (inputListeners != null) {
                    for (OnInputChangeListener listener : inputListeners) {
                        listener.onInputHide();
                    }
                }
            }

            @Override
            public void onInputSend() {
                if (inputListeners != null) {
                    for (OnInputChangeListener listener : inputListeners) {
                        listener.onInputSend();
                    }
                }
            }
        });

        View giftView = findView(com.cydezo.module_live_room.R.id.iv_bottom_menu_gift);
        moreButton = findView(com.cydezo.module_live_room.R.id.iv_bottom_menu_more);
        redDotView = (ImageView) findView(com.cydezo.module_live_room.R.id.iv_new_message_red_dot);
        // Sets the red dot from the current total unread count right away, before any later update
        // arrives.
        showUnreadCount(NimKit.getInstance().getTotalUnreadCount());
        // The collapsed bar and the gift icon both open the gift bag for the current room's user,
        // or for null when no room info is loaded.
        sendDanmuView.collapsedBar.setOnClickListener(v -> {
            GiftBagContract.GiftUserCardListener listener = findController(GiftBagContract.GiftUserCardListener.class);
            if (listener != null) {
                listener.showGiftBag(chatModel.getCurrentRoomInfo() == null ? null : chatModel.getCurrentRoomInfo().user, true);
            }
        });
        giftView.setOnClickListener(v -> {
            GiftBagContract.GiftUserCardListener listener = findController(GiftBagContract.GiftUserCardListener.class);
            if (listener != null) {
                listener.showGiftBag(chatModel.getCurrentRoomInfo() == null ? null : chatModel.getCurrentRoomInfo().user, true);
            }
        });

        moreButton.setOnClickListener(v -> {
            AnalyticsManager.getInstance().trackEventById(3941);
            // Opening the more panel hides the red dot, whatever the unread count is.
            redDotView.setVisibility(View.GONE);
            MoreFunctionContract.MoreFunctionView listener = findController(MoreFunctionContract.MoreFunctionView.class);
            if (listener != null) {
                listener.showMorePanel();
            }
        });

        // Applies the hidden flag here as well, because onVisibilityChanged skips the layout while
        // bottomLayout is still null.
        if (bottomLayout != null) {
            bottomLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void openInputPanel() {
        // 当前为遮罩时，不打开面板
        if (hidden) return;
        // Shows the panel, then attaches the same outside-click reset and back-press handler that
        // the button handlers use.
        showInputPanel();
        getPanelLayout().setOnOutsideClickListener(sendDanmuView, true, () -> {
            if (sendDanmuView != null) {
                resetBottomBar();
            }
            onBackPressed();
        });
    }

    @Override
    public void onLandscapeChanged(boolean landscape, int orientation) {
        this.landscape = landscape;
        // Portrait restores the system bars only when no panel is showing and the controller is
        // not hidden. Landscape always applies the same setting that showInputPanel uses.
        if (!landscape) {
            // 竖屏
            if (panelShowing || hidden) return;
            SystemBarUtil.setSystemBars(getActivity(), false, false);
        } else {
            // 横屏
            SystemBarUtil.setSystemBars(getActivity(), false, true);
        }
    }

    @Override
    public void showUnreadCount(int count) {
        // Returns early when initViews has not assigned the dot yet.
        if (redDotView == null) {
            return;
        }
        // A positive count shows the dot; zero or a negative count hides it.
        if (count > 0) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ChatBanHelper.ValueProvider<Integer> createSizeProvider(boolean landscape, int type) {
        // Type 1 gives 30 dp and any other type 60 dp, converted to pixels by DensityUtil; the
        // landscape flag is not used.
        return () -> DensityUtil.dp2px(getContext(), type == 1 ? 30.0F : 60.0F);
    }
}
