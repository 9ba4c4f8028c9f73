package com.cydezo.module.live_room.controller.gift_bag_list_new;

import la.shanggou.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's gift bag, bound to its bottom menu, gift cards and danmu list; the bag's panel is not
 * in this tree.
 */
public class GiftBagListController extends BaseController<Object> implements GiftBagListListeners.GiftUserCardListener, GiftBagListContract.GiftUserCardListener {
    private Object bottomMenu;
    private Object giftCard;
    private Object danmuList;

    public GiftBagListController(ControllerActivity activity) {
        super(activity);
    }

    public void bindBottomMenu(Class<?> clazz) {
        bottomMenu = findController(clazz);
    }

    public void bindGiftCard(Class<?> clazz) {
        giftCard = findController(clazz);
    }

    public void bindDanmuList(Class<?> clazz) {
        danmuList = findController(clazz);
    }

    @Override
    public void initGiftBag() {
    }

    @Override
    public void inflate() {
    }

    @Override
    public void showGiftBag(User user, boolean anchor) {
    }

    @Override
    public void refreshPanel() {
    }
}
