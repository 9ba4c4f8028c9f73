/*
 * Implements the gift animation view with empty methods, so each gift call it receives does
 * nothing. bindBottomMenu only looks up and stores the controller registered under the given
 * class.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's gift animations, bound to its bottom menu; no animation is played in this tree.
 */
public class GiftAnimController extends BaseController<Object> implements GiftAnimContract.GiftAnimView {
    private Object bottomMenu;

    public GiftAnimController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The class passed decides which controller is stored, and a later call replaces the earlier
     * one.
     */
    public void bindBottomMenu(Class<?> bottomMenuClazz) {
        bottomMenu = findController(bottomMenuClazz);
    }

    @Override
    public void showGiftNotify(GiftNotify notify) {
    }

    @Override
    public void showGiftConfig(GiftConfig giftConfig, String userId) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showGiftAnimation(int roomId, String userId, int hasGood) {
    }
}
