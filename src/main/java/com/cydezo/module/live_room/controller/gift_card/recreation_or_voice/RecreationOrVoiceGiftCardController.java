/*
 * Gives voice and recreation rooms the base gift card controller unchanged. The annotation names
 * RecreationOrVoiceGiftCardP as its presenter, and the generic type fixes the presenter interface
 * the base class works with.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * A voice or recreation room's gift cards.
 */
@Presenter(RecreationOrVoiceGiftCardP.class)
public class RecreationOrVoiceGiftCardController extends BaseGiftCardController<RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardPresenter>
        implements RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView {
    public RecreationOrVoiceGiftCardController(ControllerActivity activity) {
        super(activity);
    }
}
