/*
 * The voice room's bottom-menu presenter adds only a one-way released flag: once markReleased
 * runs, isReleased answers true for the rest of the presenter's life.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;

/**
 * Presenter of a voice room's bottom menu.
 */
public class VoiceBottomMenuP extends BaseBottomMenuP<VoiceBottomMenuContract.VoiceBottomMenuView>
        implements VoiceBottomMenuContract.VoiceBottomMenuPresenter {
    private boolean released;

    public VoiceBottomMenuP(VoiceBottomMenuContract.VoiceBottomMenuView view) {
        super(view);
    }

    @Override
    public void markReleased() {
        released = true;
    }

    @Override
    public boolean isReleased() {
        return released;
    }
}
