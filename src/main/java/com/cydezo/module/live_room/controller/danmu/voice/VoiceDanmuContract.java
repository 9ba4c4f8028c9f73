package com.cydezo.module.live_room.controller.danmu.voice;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;

/**
 * Voice room variant of the danmu list: it only ties the view to the voice host type.
 */
public interface VoiceDanmuContract extends DanmuListContract {
    interface VoiceDanmuView extends DanmuListView<VoiceDanmuPresenter> {
    }

    interface VoiceDanmuPresenter extends DanmuListHost {
    }
}
