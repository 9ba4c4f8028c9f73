package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListController;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's red packets, shown in its danmu list; no red packet is sent in this tree.
 */
public class RedPacketController extends BaseController<Object> implements RedPacketContract.RedPacketView {
    private GameDanmuListController danmuList;

    public RedPacketController(ControllerActivity activity) {
        super(activity);
    }

    public void setDanmuList(GameDanmuListController danmuList) {
        this.danmuList = danmuList;
    }

    @Override
    public void initRedPacket() {
    }

    @Override
    public void showSendRedPacket() {
    }
}
