package com.cydezo.module.live_room.controller.activity.recreation;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

/**
 * Recreation room contract; neither the view nor the presenter adds anything to the base.
 */
public interface RecreationActivityContract extends BaseActivityContract {

    interface RecreationActivityView extends BaseActivityContract.BaseView<RecreationActivityPresenter> {
    }

    interface RecreationActivityPresenter extends BaseActivityContract.BasePresenter {
    }
}
