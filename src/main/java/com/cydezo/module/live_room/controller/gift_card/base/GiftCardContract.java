/*
 * Pairs the card controller's view contract with its presenter's contract. The view side inflates
 * and positions the cards, links to other controllers and opens user cards. The presenter side
 * receives the bound card item views and the gift data to show on them.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.BaseContract;
import tv.fennevel.arch.ControllerActivity;

import ui.live.gift.card.GiftCardItemView;

public interface GiftCardContract {

    interface GiftCardViewContract<P extends GiftCardPresenterContract> extends BaseContract.BaseView<P> {

        void layoutCardCompact();

        void layoutCardExpanded();

        void inflateGiftCards();

        void showGiftConfig(GiftConfig gift, int userId, int featured, int num, int total, int batchSeq);

        void showGift(GiftNotify slidNotify);

        void attachChildView(Class<?> controllerClazz);

        void attachBottomMenuListener(Class<?> controllerClazz);

        ControllerActivity getActivity();

        void showUserCard(int userId);
    }

    interface GiftCardPresenterContract {

        int getGiftCardCount();

        /**
         * Called once for each of the two card views during inflation.
         */
        void bindCardItem(GiftCardItemView cardItem);

        void showGiftConfig(GiftConfig gift, int userId, int featured, int num, int total, int batchSeq);

        void showGift(GiftNotify slidNotify);
    }
}
