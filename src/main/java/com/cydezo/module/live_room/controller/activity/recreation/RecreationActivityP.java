/*
 * Binds the recreation room's controller type to the shared room presenter. Socket connection,
 * room-info loading and EventBus handling all come unchanged from BaseActivityP.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

/**
 * Presenter for the recreation room; adds no behaviour beyond BaseActivityP.
 */
public class RecreationActivityP extends BaseActivityP<RecreationActivityContract.RecreationActivityView> implements RecreationActivityContract.RecreationActivityPresenter {

    public RecreationActivityP(@NonNull RecreationActivityContract.RecreationActivityView view) {
        super(view);
    }
}
