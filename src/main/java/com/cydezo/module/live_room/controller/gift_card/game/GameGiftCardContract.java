/*
 * Game-room variant of the gift card contract. The view adds expand and collapse calls that the
 * game controller drives from the room-entered state, and the presenter adds nothing.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

public interface GameGiftCardContract extends GiftCardContract {

    public interface GameCardPresenterContract extends GiftCardPresenterContract {
    }

    public interface GameCardViewContract extends GiftCardViewContract<GameCardPresenterContract> {

        void expandGiftCards();

        void collapseGiftCards();
    }

}
