/*
 * Declares the screenshot feature's view and presenter roles; the presenter exposes a single call
 * that starts screenshot listening.
 */
package com.cydezo.module.live_room.controller.screenshot;

import tv.fennevel.arch.contract.BaseView;

public interface ScreenShotContract {

    interface ScreenShotView extends BaseView<ScreenShotPresenterApi> {
    }

    interface ScreenShotPresenterApi {
        /**
         * 开启截屏监听
         */
        void startScreenshotListener();
    }
}
