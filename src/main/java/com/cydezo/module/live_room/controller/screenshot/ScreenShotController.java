/*
 * Thin controller bound to ScreenShotPresenter: once its view is ready it asks the presenter to
 * start screenshot listening, and adds nothing else.
 */
package com.cydezo.module.live_room.controller.screenshot;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(ScreenShotPresenter.class)
public class ScreenShotController extends BaseController<ScreenShotContract.ScreenShotPresenterApi> implements ScreenShotContract.ScreenShotView {

    public ScreenShotController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Runs after super.onViewReady so listening starts only once the base view setup is done.
        presenter.startScreenshotListener();
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
    }

    @Override
    public void onRelease() {
    }
}
