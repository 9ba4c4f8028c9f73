package com.cydezo.module.live_room.controller.lotto;

import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListController;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's lotto, fed by its danmu list; no lotto runs in this tree.
 */
public class LottoController extends BaseController<Object> implements LottoContract.LottoView {
    private GameDanmuListController danmuList;

    public LottoController(ControllerActivity activity) {
        super(activity);
    }

    public void setDanmuList(GameDanmuListController danmuList) {
        this.danmuList = danmuList;
    }

    @Override
    public void initLotto() {
    }

    @Override
    public void notifyLotto() {
    }
}
