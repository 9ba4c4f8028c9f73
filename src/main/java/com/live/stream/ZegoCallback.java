/*
 * Each method has an empty default body, so a controller can ignore any stream event it does not
 * need; StreamManager forwards Zego's publish, play, room and live events into these methods.
 */
package com.live.stream;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a StreamManager's streams tell its controller; a controller hears only what it overrides.
 */
public interface ZegoCallback {
    /**
     * StreamManager always passes 0 here, right after onPublishStateUpdate reports state code 0.
     */
    default void onPublishSuccess(int streamIndex) {
    }

    default void onPublishFail(int streamIndex) {
    }

    /**
     * StreamManager passes null as playUrl.
     */
    default void onPlaySuccess(String streamId, String playUrl) {
    }

    /**
     * StreamManager passes the nonzero play state code in as requestSeq, with null as playUrl.
     */
    default void onPlayFail(int requestSeq, String streamId, String playUrl) {
    }

    /**
     * StreamManager passes Zego's state code in as streamIndex, where 0 means published.
     */
    default void onPublishStateUpdate(int streamIndex, String streamID, HashMap<String, Object> info) {
    }

    default void onPlayStateUpdate(int stateCode, String streamID) {
    }

    default void onFirstFrameComing(String streamId) {
    }

    default void onCaptureVideoSizeChangedTo(int width, int height) {
    }

    default void onVideoSizeChangedTo(String streamID, int width, int height) {
    }

    default void onRoomDisconnect(int roomError, String roomId) {
    }

    default void onStartMixStreamExConfigUpdate(int errorCode, ArrayList<String> groupIds) {
    }

    default void onStopMixStreamExConfigUpdate(int errorCode, ArrayList<String> groupIds) {
    }

    /**
     * Reports the failing code and the voice chat session or link room; after it, nothing from
     * that room is played or published.
     */
    default void onRoomLoginFail(int errorCode, String roomId) {
    }

    default void onRoomKickOut(int reason, String roomId) {
    }

    default void onFrameTimeOut(String streamId) {
    }

    default void onStreamPlayed(String streamID, String url) {
    }

    default void onStreamStoped(String streamID, String url) {
    }

    default void onPlayQualityUpdate(String streamID, int delay, double videoFPS, double videoKBS, double audioFPS, double audioKBS) {
    }

    default void onPublishQualityUpdate(String streamID, int delay, double videoKBS, double audioKBS) {
    }

    default void onAVEngineStopped() {
    }

    default void onLiveEvent(int eventID, HashMap<String, String> info) {
    }
}
