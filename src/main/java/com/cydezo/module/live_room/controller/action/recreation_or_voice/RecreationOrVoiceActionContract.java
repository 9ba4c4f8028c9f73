package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import com.cydezo.module.live_room.controller.action.base.BaseActionContract;

/**
 * Contract of a voice or recreation room's action area.
 */
public interface RecreationOrVoiceActionContract extends BaseActionContract {
    interface RecreationOrVoiceActionView extends BaseActionView<RecreationOrVoicePresenterApi> {
        /** Shows the room's activities again. */
        default void refresh() {
            refreshActions();
        }
    }

    interface RecreationOrVoicePresenterApi extends BasePresenterApi {
    }
}
