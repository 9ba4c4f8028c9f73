package com.cydezo.module.live_room.controller.danmu.voice;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;

/**
 * Voice room host of the danmu list: all its behaviour is BaseDanmuListPresenter's.
 */
public class VoiceDanmuP extends BaseDanmuListPresenter<VoiceDanmuContract.VoiceDanmuView> implements VoiceDanmuContract.VoiceDanmuPresenter {
    public VoiceDanmuP(VoiceDanmuContract.VoiceDanmuView view) {
        super(view);
    }
}
