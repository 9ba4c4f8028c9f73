package com.cydezo.module.live_room.controller.voicelinklist;

import com.cydezo.lib.util.ToastUtil;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A voice room's list of users linked by voice, shown or hidden, on the publisher's side or a
 * viewer's; it tells the user how the voice link went. The list itself is not in this tree.
 */
public class VoiceLinkListController extends BaseController<Object> implements VoiceLinkListContract.VoiceLinkListView, VoiceLinkListContract.View {
    private boolean listVisible;
    private boolean publisher;

    public VoiceLinkListController(ControllerActivity activity) {
        super(activity);
    }

    public void setListVisible(boolean listVisible) {
        this.listVisible = listVisible;
    }

    public void setPublisher(boolean publisher) {
        this.publisher = publisher;
    }

    @Override
    public void showTip(int tip, boolean release) {
        ToastUtil.show(tip);
    }
}
