package com.cydezo.module.live_room.extension.voice;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A voice room's extra features; none is in this tree.
 */
public class VoiceExtraController extends BaseController<Object> implements VoiceExtraContract.VoiceExtraView {
    public VoiceExtraController(ControllerActivity activity) {
        super(activity);
    }
}
