package com.cydezo.module.live_room.controller.player.voice;

import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerUI;

import tv.fennevel.arch.ControllerActivity;

/**
 * A voice room's player: it plays the room's sound from its play URL as a recreation room's player
 * does (the encrypted URL is kept as given); the anchor's portrait stands for the picture.
 */
public class VoicePlayerController extends RecreationPlayerUI implements VoicePlayerContract.VoicePlayerView {
    private String portraitUrl;
    private String encryptUrl;

    public VoicePlayerController(ControllerActivity activity) {
        super(activity);
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setEncryptUrl(String encryptUrl) {
        this.encryptUrl = encryptUrl;
    }
}
