package com.live.stream;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a StreamManager's streams tell its controller.
 */
public interface ZegoCallback {
    void onPublishSuccess(int streamIndex);

    void onPublishFail(int streamIndex);

    void onPlaySuccess(String streamId, String playUrl);

    void onPlayFail(int requestSeq, String streamId, String playUrl);

    void onPublishStateUpdate(int streamIndex, String streamID, HashMap<String, Object> info);

    void onPlayStateUpdate(int stateCode, String streamID);

    void onFirstFrameComing(String streamId);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onVideoSizeChangedTo(String streamID, int width, int height);

    void onRoomDisconnect(int roomError, String roomId);

    void onStartMixStreamExConfigUpdate(int errorCode, ArrayList<String> groupIds);

    void onStopMixStreamExConfigUpdate(int errorCode, ArrayList<String> groupIds);

    void onRoomLoginFail(int errorCode, String roomId);

    void onRoomKickOut(int reason, String roomId);

    void onFrameTimeOut(String streamId);

    void onStreamPlayed(String streamID, String url);

    void onStreamStoped(String streamID, String url);

    void onPlayQualityUpdate(String streamID, int delay, double videoFPS, double videoKBS, double audioFPS, double audioKBS);

    void onPublishQualityUpdate(String streamID, int delay, double videoKBS, double audioKBS);

    void onAVEngineStopped();

    void onLiveEvent(int eventID, HashMap<String, String> info);
}
