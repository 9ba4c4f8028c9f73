/*
 * Declares every callback a chat room's stream layer sends its listener, typed with the Zego
 * live-room SDK's stream and sound-level classes. The interface has no default methods, so an
 * implementer must supply each one. The callbacks cover sound levels, room events (kick-out,
 * disconnect, failed login), the AV engine, per-stream video size and frames, playing, publishing
 * and stream mixing. Nothing here fixes the thread or the order in which they arrive.
 */
package com.live.stream;

import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a chat room's streams tell their controller: sound levels, live events, the room, the
 * engine, playing, publishing and mixing.
 */
public interface ChatRoomZegoCallBack {
    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevelInfo);

    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos);

    void onLiveEvent(int status, HashMap<String, String> info);

    void onRemoteMicStatusUpdate(String streamID, int status, int streamType);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfoArray, String playerStreamList);

    void onRoomKickOut(int errorCode, String roomId);

    void onRoomDisconnect(int errorCode, String roomId);

    void onRoomLoginFail(int errorCode, String roomId);

    void onAVEngineStopped();

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onVideoSizeChangedTo(String streamId, int width, int height);

    void onFirstFrameComing(String streamId);

    void onFrameTimeOut(String streamId);

    void onRenderRemoteVideoFirstFrame(String streamId);

    void onPlayFail(int errorCode, String flag, String id);

    /**
     * Play quality carries round-trip time and packet loss rate, unlike publish quality, which
     * gives only video and audio rates.
     */
    void onPlayQualityUpdate(String streamId, int quality, double videoKBS, double audioKBS, double rtt, double pktLostRate);

    void onPlayStateUpdate(int errorCode, String streamId);

    void onPlaySuccess(String flag, String id);

    void onStreamPlayed(String code, String streamId);

    void onStreamStoped(String code, String streamId);

    void onPublishFail(int errorCode);

    void onPublishQualityUpdate(String streamId, int quality, double videoKBS, double audioKBS);

    void onPublishStateUpdate(int state, String streamId, HashMap<String, Object> streamInfo);

    void onPublishSuccess(int publishState);

    /**
     * Starting and stopping a mix report the same shape: an error code and the current group's id
     * list.
     */
    void onStartMixStreamExConfigUpdate(int errorCode, ArrayList<String> curGroupZegoId);

    void onStopMixStreamExConfigUpdate(int errorCode, ArrayList<String> curGroupZegoId);
}
