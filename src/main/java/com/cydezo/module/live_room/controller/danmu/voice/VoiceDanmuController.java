/*
 * A voice room's danmu list. It takes all of its list behaviour from BaseDanmuListController and,
 * through the Presenter annotation, is paired with VoiceDanmuP.
 */
package com.cydezo.module.live_room.controller.danmu.voice;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * A voice room's danmu list.
 */
@Presenter(VoiceDanmuP.class)
public class VoiceDanmuController extends BaseDanmuListController<VoiceDanmuContract.VoiceDanmuPresenter> implements VoiceDanmuContract.VoiceDanmuView {
    public VoiceDanmuController(ControllerActivity activity) {
        super(activity);
    }
}
