/*
 * Presenter for game-room gift cards. It adds only a display filter on SlidGiftModel, applying the
 * same own-gift and shielding rule that the controller applies to GiftNotify.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import androidx.annotation.NonNull;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardPresenter;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract.GameCardPresenterContract;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract.GameCardViewContract;
import com.cydezo.module.live_room.util.GiftShieldUtil;

import la.shanggou.live.cache.UserManager;

public class GameGiftCardPresenter extends BaseGiftCardPresenter<GameCardViewContract>
        implements GameCardPresenterContract {

    public GameGiftCardPresenter(@NonNull GameCardViewContract view) {
        super(view);
    }

    private static final String TAG = "GameGiftCardPresenter";


    @Override
    protected boolean shouldDisplay(SlidGiftModel model) {
        if (model == null) {
            return false;
        }
        boolean self = model.userid == UserManager.getUid();
        return self || !GiftShieldUtil.isGiftShielded();
    }
}
