package com.cydezo.module.live_room.activity;

import tv.fennevel.arch.ControllerActivity;

/**
 * The recreation (entertainment) room of the larger program; its screen is not in this tree.
 */
public abstract class RecreationLiveActivity extends ControllerActivity {
}
