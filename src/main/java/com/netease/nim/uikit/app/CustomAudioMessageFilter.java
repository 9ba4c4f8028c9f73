/*
 * Screens incoming custom messages that carry call signalling. Call codes become EventBus
 * AudioCallEvents or an incoming-call notice to AudioCallManager, but only when a call is already
 * active or the message time is within 15 seconds of now. Code 1012 always posts its event and
 * stays visible, the other listed codes are hidden, and every other message passes through.
 */
package com.netease.nim.uikit.app;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.cydezo.biz.core.event.AudioCallEvent;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.biz.strategy.call.AudioCallManager;

import la.shanggou.live.cache.UserManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音通话音视频消息过滤
 */

public class CustomAudioMessageFilter  implements IMMessageFilter {

    @Override
    public boolean shouldIgnore(IMMessage message) {
        if (message != null && message.getMsgType() == MsgTypeEnum.custom
                && message.getAttachment() != null
                && message.getAttachment() instanceof CustomAttachment)
        {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            // Only the current epoch milliseconds are used; setting the GMT zone does not change
            // that value.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            switch (customAttachment.getMsgType()) {
                //end 拨打双方都展示（计时）；
                case 1012: {
                    AudioCallInfoMessage audioCallInfoMessage = customAttachment.getAudioCallInfoMessage();
                    EventBus.getDefault().post(new AudioCallEvent(((CustomAttachment) message.getAttachment()).getMsgType(), audioCallInfoMessage));
                    return false;
                }
                //主播发起通话
                case 1020:
                    // only messages within 15 seconds, unless a call is active
                    if (AudioCallManager.getInstance().isActive || Math.abs(message.getTime() - calendar.getTimeInMillis()) < 15000L) {
                        AudioCallInfoMessage audioCallInfoMessage = customAttachment.getAudioCallInfoMessage();
                        // Rings only when the decoded call info names the logged-in user as
                        // receiver; a message for someone else, or one that failed to decode, is
                        // hidden with no further action.
                        if (audioCallInfoMessage != null && audioCallInfoMessage.receiver == UserManager.getUid()) {
                            AudioCallManager.getInstance().onIncomingCall(audioCallInfoMessage.sender, audioCallInfoMessage.call_uuid);
                        }
                    }
                    return true;
                //发起语聊
                case 1030:
                //语聊 （ 发起人）
                case 1050:
                case 1013:
                    //取消
                case 1021:
                    //拒绝
                case 1022:
                    //接受
                case 1023:
                    //超时 （发消息，提示）
                case 1014:
                case 1015:
                    // Example: with no active call, a cancel sent 20000 ms ago fails the 15000 ms
                    // check, so no event is posted, yet true is still returned and the message
                    // stays hidden.
                    if (AudioCallManager.getInstance().isActive || Math.abs(message.getTime() - calendar.getTimeInMillis()) < 15000L) {
                        AudioCallInfoMessage audioCallInfoMessage = customAttachment.getAudioCallInfoMessage();
                        EventBus.getDefault().post(new AudioCallEvent(((CustomAttachment) message.getAttachment()).getMsgType(), audioCallInfoMessage));
                    }
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
