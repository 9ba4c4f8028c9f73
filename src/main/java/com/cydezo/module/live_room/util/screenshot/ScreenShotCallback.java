package com.cydezo.module.live_room.util.screenshot;

import android.net.Uri;

import com.cydezo.lib.util.capture.ScreenCaptureManager;
import com.cydezo.module.live_room.event.ScreenShotEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the room, on EventBus, of each screenshot the user took.
 */
public class ScreenShotCallback implements ScreenCaptureManager.Listener {
    @Override
    public void onScreenCaptured(Uri uri) {
        EventBus.getDefault().post(new ScreenShotEvent());
    }
}
