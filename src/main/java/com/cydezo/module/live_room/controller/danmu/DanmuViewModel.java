package com.cydezo.module.live_room.controller.danmu;

import androidx.lifecycle.ViewModel;

/**
 * The room's danmu state, shared by its danmu lists and send bars.
 */
public class DanmuViewModel extends ViewModel {
}
