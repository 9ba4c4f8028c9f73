package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardPresenter;

/**
 * The gift cards' presenter of a voice or recreation room: every gift gets its card.
 */
public class RecreationOrVoiceGiftCardP extends BaseGiftCardPresenter<RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView>
        implements RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardPresenter {
    public RecreationOrVoiceGiftCardP(RecreationOrVoiceGiftCardContract.RecreationOrVoiceGiftCardView view) {
        super(view);
    }
}
