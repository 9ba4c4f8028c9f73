package com.cydezo.module.live_room.controller.color_danmu;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's coloured danmu overlay; no coloured danmu flies in this tree.
 */
public class ColorDanmuController extends BaseController<Object> implements ColorDanmuContract.ColorDanmuView {
    public ColorDanmuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void displayDanmu(NewDanmuSocketModel model) {
    }
}
