/*
 * Gives the end-of-stream screen a view model type that adds nothing to its base.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import tv.fennevel.arch.BaseViewModel;

public class GameLiveFinishViewModel extends BaseViewModel {
}
