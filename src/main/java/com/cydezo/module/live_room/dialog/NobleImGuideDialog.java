package com.cydezo.module.live_room.dialog;

/**
 * The guide to a room's chat: what hears it close.
 */
public class NobleImGuideDialog {
    public interface GuideListener {
        void onClose();
    }
}
