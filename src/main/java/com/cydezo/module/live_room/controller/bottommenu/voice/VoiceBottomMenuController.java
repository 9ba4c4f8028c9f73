/*
 * Drives a voice room's send-danmu bar on top of the inherited bottom-menu state. Back and reset
 * both collapse the bar, drop the typed text and return to the bar state. Opening prepares the
 * panel before focusing the input. Landscape changes are ignored, and the chat-ban helper gets a
 * zero background and a fixed 60dp size.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuController;

import la.shanggou.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * A voice room's bottom menu: its send-danmu bar, collapsed until the user writes.
 */
@Presenter(VoiceBottomMenuP.class)
public class VoiceBottomMenuController extends BaseBottomMenuController<VoiceBottomMenuContract.VoiceBottomMenuPresenter>
        implements VoiceBottomMenuContract.VoiceBottomMenuView {

    public VoiceBottomMenuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void resetToBar() {
        resetBottomBar();
    }

    @Override
    public void resetBottomBar() {
        // Collapsing acts only while the input is showing, so resetting a bar that is already
        // closed just clears the text and the state.
        sendDanmuView.collapse();
        sendDanmuView.resetState();
        resetToBarState();
    }

    @Override
    public void openInputPanel() {
        prepareShowPanel();
        sendDanmuView.focusInput();
    }

    @Override
    public void onAtUser(User user) {
        // The mention is written before the panel opens, so the keyboard comes up with the cursor
        // already after "@nickname ".
        sendDanmuView.showInputAtUser(user);
        openInputPanel();
    }

    @Override
    public void handleBack() {
        resetBottomBar();
    }

    @Override
    public void onLandscapeChanged(boolean landscape, int orientation) {
    }

    @Override
    protected ChatBanHelper.ValueProvider<Integer> createBackgroundResolver(boolean landscape, int type) {
        return () -> 0;
    }

    @Override
    protected ChatBanHelper.ValueProvider<Integer> createSizeProvider(boolean landscape, int type) {
        return () -> DensityUtil.dp2px(getContext(), 60.0F);
    }
}
