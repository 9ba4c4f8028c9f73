package com.cydezo.module.live_room.controller.gift_card.base;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.LifecyclePresenter;
import ui.live.gift.card.GiftCardItemView;

/**
 * Puts gifts on the gift cards: a card already showing the same sender's gift of the same kind
 * counts on, otherwise a free card takes it, otherwise the first card.
 *
 * @param <V> the gift cards' controller
 */
public class BaseGiftCardPresenter<V extends GiftCardContract.GiftCardViewContract<?>> extends LifecyclePresenter<V>
        implements GiftCardContract.GiftCardPresenterContract {
    private final List<GiftCardItemView> cards = new ArrayList<>();

    public BaseGiftCardPresenter(V view) {
        super(view);
    }

    @Override
    public int getGiftCardCount() {
        return cards.size();
    }

    @Override
    public void bindCardItem(GiftCardItemView cardItem) {
        cards.add(cardItem);
    }

    @Override
    public void showGiftConfig(GiftConfig gift, int userId, int featured, int num, int total, int batchSeq) {
        SlidGiftModel model = new SlidGiftModel();
        model.userid = userId;
        model.gid = gift.gid;
        model.num = num;
        show(model);
    }

    @Override
    public void showGift(GiftNotify notify) {
        SlidGiftModel model = new SlidGiftModel();
        if (notify.user != null) {
            model.userid = notify.user.uid == null ? 0 : notify.user.uid;
            model.nickname = notify.user.nickname;
        }
        model.gid = notify.gid == null ? 0 : notify.gid;
        model.gname = notify.gname;
        model.num = notify.num == null ? 1 : notify.num;
        show(model);
    }

    /** Whether a gift is put on a card; every gift is, unless a room says otherwise. */
    protected boolean shouldDisplay(SlidGiftModel model) {
        return true;
    }

    private void show(SlidGiftModel model) {
        if (cards.isEmpty() || !shouldDisplay(model)) {
            return;
        }
        GiftCardItemView target = null;
        for (GiftCardItemView card : cards) {
            if (card.shows(model)) {
                target = card;
                break;
            }
        }
        if (target == null) {
            for (GiftCardItemView card : cards) {
                if (!card.isShowingGift()) {
                    target = card;
                    break;
                }
            }
        }
        target = target == null ? cards.get(0) : target;
        target.show(model);
    }
}
