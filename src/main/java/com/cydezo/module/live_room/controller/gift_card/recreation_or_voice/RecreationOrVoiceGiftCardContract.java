/*
 * Narrows the generic gift card contract to voice and recreation rooms. The presenter type adds no
 * methods, and the view is typed to that presenter, so the two can only be wired together.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

/**
 * Voice or recreation room variant of the gift cards.
 */
public interface RecreationOrVoiceGiftCardContract extends GiftCardContract {
    interface RecreationOrVoiceGiftCardPresenter extends GiftCardPresenterContract {
    }

    interface RecreationOrVoiceGiftCardView extends GiftCardViewContract<RecreationOrVoiceGiftCardPresenter> {
    }
}
