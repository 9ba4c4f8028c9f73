package com.cydezo.module.live_room.controller.bottommenu.base;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.biz.widget.popup.ChatBanPopup;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuViewListener;
import com.cydezo.module.live_room.controller.danmu.widget.KeyboardStateListener;
import com.cydezo.module.live_room.controller.danmu.widget.NewSendBarrageView;
import com.cydezo.module.live_room.controller.danmu.widget.OnInputChangeListener;
import com.cydezo.module.live_room.controller.danmu.widget.VisibilityCallback;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's bottom menu: its send-danmu bar and buttons. A danmu sent from the bar goes to the
 * danmu list bound with {@link #bindDanmuList(Class)}; while its input is open, back closes it.
 * The menu hides in landscape.
 *
 * @param <P> its presenter
 */
public abstract class BaseBottomMenuController<P extends BottomMenuContract.BottomMenuPresenterContract>
        extends BaseController<P> implements BottomMenuContract.BottomMenuListener<P> {
    protected View rootView;
    protected View bottomLayout;
    protected View barView;
    protected NewSendBarrageView sendDanmuView;
    /** Opens and closes the input panel: the send bar. */
    protected NewSendBarrageView panelHelper;
    protected DanmuListContract.DanmuListView danmuList;
    protected RoomViewModel chatModel;
    protected final List<OnInputChangeListener> inputListeners = new ArrayList<>();
    /** The room's chat limit, when it has one: its type and whether the user may chat anyway. */
    protected Integer pendingType;
    protected boolean pendingEnabled;
    private final List<KeyboardStateListener> keyboardListeners = new ArrayList<>();
    private VisibilityCallback visibilityCallback;
    private DanmuViewListener danmuViewListener;
    private boolean landscape;

    public BaseBottomMenuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        chatModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);
        rootView = findView(R.id.layout_bottom_menu);
        bottomLayout = findView(R.id.layout_bottom_bar);
        barView = findView(R.id.layout_bottom_menu_bar);
        sendDanmuView = findView(R.id.send_barrage_view);
        panelHelper = sendDanmuView;
        sendDanmuView.setOnSendTextListener(this::onNewIntent);
        onBindView();
    }

    /** The menu's views are found. */
    protected void onBindView() {
    }

    public void bindDanmuList(Class<?> danmuListClazz) {
        Object controller = findController(danmuListClazz);
        if (controller instanceof DanmuListContract.DanmuListView) {
            danmuList = (DanmuListContract.DanmuListView) controller;
        }
    }

    /** A danmu was sent from the bar. */
    protected void onNewIntent(Intent intent) {
        if (danmuList != null) {
            danmuList.openIntent(intent);
        }
    }

    @Override
    public void initBottomMenu() {
        presenter.refreshMenuState();
    }

    /** The input panel is about to show. */
    protected void prepareShowPanel() {
        for (KeyboardStateListener listener : keyboardListeners) {
            listener.onPanelShown();
            listener.onKeyboardShown();
        }
        if (visibilityCallback != null) {
            visibilityCallback.hide();
        }
        if (danmuViewListener != null) {
            danmuViewListener.onHide();
        }
    }

    /** The bar is back: the panel closed. */
    protected void resetToBarState() {
        for (KeyboardStateListener listener : keyboardListeners) {
            listener.onKeyboardHidden();
            listener.onPanelHidden();
        }
        if (visibilityCallback != null) {
            visibilityCallback.show();
        }
        if (danmuViewListener != null) {
            danmuViewListener.onShow();
        }
    }

    public abstract void resetToBar();

    /** The anchor panel's bar came (or went) above the menu: the menu moves down by its height. */
    public void onBottomBarChanged(boolean expand, int barHeight) {
        if (rootView != null) {
            rootView.setTranslationY(expand ? barHeight : 0);
        }
    }

    /** The menu went out of sight. */
    public void onHide() {
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        if (hidden) {
            onHide();
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        this.landscape = landscape;
        onLandscapeChanged(landscape, getResources().getConfiguration().orientation);
    }

    public abstract void onLandscapeChanged(boolean landscape, int orientation);

    /** The background of the chat-limit popup of this type. */
    protected abstract ChatBanHelper.ValueProvider<Integer> createBackgroundResolver(boolean landscape, int type);

    /** The height of the chat-limit popup of this type. */
    protected abstract ChatBanHelper.ValueProvider<Integer> createSizeProvider(boolean landscape, int type);

    /** Tells the user the room limits who may chat. */
    protected void showChatBan(boolean enabled, Integer type) {
        new ChatBanPopup().show(getContext(), new ChatBanPopup.Builder()
                .setType(type)
                .setPermitted(enabled)
                .setBackgroundProvider(createBackgroundResolver(landscape, type))
                .setSizeProvider(createSizeProvider(landscape, type))
                .setAnchor(sendDanmuView));
    }

    /** Where a tap outside the open input closes it. */
    protected ControllerActivity getPanelLayout() {
        return getControllerActivity();
    }

    @Override
    public boolean onBackPressed() {
        if (sendDanmuView != null && sendDanmuView.normalBar.getVisibility() == View.VISIBLE) {
            resetBottomBar();
            return true;
        }
        return false;
    }

    @Override
    public void addKeyboardStateListener(KeyboardStateListener listener) {
        keyboardListeners.add(listener);
    }

    @Override
    public void setVisibilityCallback(VisibilityCallback callback) {
        visibilityCallback = callback;
    }

    @Override
    public void setDanmuViewListener(DanmuViewListener listener) {
        danmuViewListener = listener;
    }

    @Override
    public void onClose() {
        if (sendDanmuView != null) {
            sendDanmuView.collapse();
        }
    }

    @Override
    public void onPresenterStop() {
        if (sendDanmuView != null) {
            sendDanmuView.collapse();
        }
    }
}
