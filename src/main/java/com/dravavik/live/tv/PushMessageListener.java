package com.dravavik.live.tv;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.jump.room.RoomJumpBuilder;
import com.fennevel.live.bizpush.common.QmMessageModel;
import com.fennevel.live.bizpush.common.QmPushInstance;

/**
 * The app's answer to push messages: a tapped notification opens the live room it names, or else
 * its web page.
 */
public class PushMessageListener implements QmPushInstance.OnMessageReceiverListener {
    @Override
    public void onMessageReceiver(QmMessageModel message) {
    }

    @Override
    public void onMessageClick(QmMessageModel message) {
        if (!TextUtils.isEmpty(message.getLiveId())) {
            new RoomJumpBuilder().setRoomId(Integer.parseInt(message.getLiveId())).start();
        } else if (!TextUtils.isEmpty(message.getWebUrl())) {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", message.getWebTitle())
                    .withString("web", message.getWebUrl())
                    .navigation();
        }
    }
}
