/*
 * Pairs a view interface, which can hide or show the top action bar, with an empty presenter API;
 * both extend the base action contract.
 */
package com.cydezo.module.live_room.controller.action.game;

import com.cydezo.module.live_room.controller.action.base.BaseActionContract;

public interface GameActionContract extends BaseActionContract {
  interface GameActionView extends BaseActionView<GameActionPresenterApi> {
    /**
     * 隐藏顶部多功能按钮
     */
    void hideActions();
    void showActions();
  }
  interface GameActionPresenterApi extends BasePresenterApi {
  }
}
