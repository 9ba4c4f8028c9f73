package com.cydezo.module.live_room.controller.voice_stream;

import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The voice link's stream for the broadcast: its voice chat is joined; a link the server forbids
 * shows why, with the appeal.
 */
class LinkApplyObserver extends ResponseSubscriber<GeneralResponse<LinkStreamInfoBean>> {
    private final VoiceStreamPushUiController controller;

    LinkApplyObserver(VoiceStreamPushUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(GeneralResponse<LinkStreamInfoBean> response) {
        controller.startVoiceChat(response.data.streamId);
    }

    @Override
    public void onFail(Throwable e) {
        controller.showForbidDialog(e.getMessage());
    }
}
