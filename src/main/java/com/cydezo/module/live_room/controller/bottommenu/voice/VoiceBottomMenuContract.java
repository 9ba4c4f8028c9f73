/*
 * Ties a voice room's bottom menu to its presenter. The view is both a bottom-menu listener typed
 * to the voice presenter and a bottom-menu view, and the presenter adds nothing to the base
 * presenter contract.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

/**
 * Contract of a voice room's bottom menu.
 */
public interface VoiceBottomMenuContract extends BottomMenuContract {
    interface VoiceBottomMenuView extends BottomMenuListener<VoiceBottomMenuPresenter>, BottomMenuView {
    }

    interface VoiceBottomMenuPresenter extends BottomMenuPresenterContract {
    }
}
