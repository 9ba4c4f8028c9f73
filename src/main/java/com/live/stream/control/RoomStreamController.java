package com.live.stream.control;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.live.stream.ChatRoomZegoCallBack;
import com.live.stream.ZegoLoginRoomListener;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLiveCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A chat room's streams over Zego: the room's login, the user's published stream (the host's or a
 * seated viewer's) with its camera and microphone, and the streams played (the anchor's and the
 * seats'); what Zego reports reaches the room's callback.
 */
public class RoomStreamController {
    private static final String TAG = "RoomStreamController";
    private final ZegoLiveRoom engine = new ZegoLiveRoom();
    private final ChatRoomZegoCallBack callback;
    private final boolean isHost;
    private final String roomId;
    /** The beauty settings of the camera's picture (by parameter type) and its filter. */
    private final float[] beautyParams = new float[16];
    private int filterType;
    private int soundLevelCycle;
    private boolean debug;

    /**
     * @param filterFactory the camera's external filter, or null for none
     * @param testEnv       whether Zego's test environment is used
     */
    public RoomStreamController(Context context, ChatRoomZegoCallBack callback, Object filterFactory, boolean testEnv, boolean isHost, String roomId) {
        this.callback = callback;
        this.isHost = isHost;
        this.roomId = roomId;
        engine.setZegoLiveCallback(new IZegoLiveCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                log("publish " + streamID + ": " + stateCode);
                callback.onPublishStateUpdate(stateCode, streamID, info);
                if (stateCode == 0) {
                    callback.onPublishSuccess(stateCode);
                } else {
                    callback.onPublishFail(stateCode);
                }
            }

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                log("play " + streamID + ": " + stateCode);
                callback.onPlayStateUpdate(stateCode, streamID);
                if (stateCode == 0) {
                    callback.onPlaySuccess(streamID, streamID);
                } else {
                    callback.onPlayFail(stateCode, streamID, streamID);
                }
            }

            @Override
            public void onKickOut(int reason, String roomID) {
                callback.onRoomKickOut(reason, roomID);
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID) {
                callback.onStreamExtraInfoUpdated(streams, roomID);
            }

            @Override
            public void onLiveEvent(int event, HashMap<String, String> info) {
                log("live event " + event);
                callback.onLiveEvent(event, info);
            }
        });
    }

    /** The user the room knows this device as. */
    public void initZegoSdk(String userId, String userName) {
        engine.initSDK(userId, userName);
    }

    /** How often (ms) the sound levels are asked for; the levels come from the streams' sound. */
    public void setZegoSoundLevel(int cycle) {
        soundLevelCycle = cycle;
    }

    /** Logs what the streams report. */
    public void setZegoDebug(boolean debug) {
        this.debug = debug;
    }

    public void setSMBeautyParam(int type, float value) {
        if (type >= 0 && type < beautyParams.length) {
            beautyParams[type] = value;
        }
    }

    public void setFilterType(int type) {
        filterType = type;
    }

    public void loginZegoRoom(ZegoLoginRoomListener listener) {
        engine.loginRoom(roomId, (errorCode, streams) -> {
            if (errorCode == 0) {
                listener.onLoginSuccess();
            } else {
                callback.onRoomLoginFail(errorCode, roomId);
                listener.onLoginFail(errorCode);
            }
        });
    }

    public void startPlayingStream(String streamId, SurfaceView view) {
        engine.startPlayingStream(streamId, view);
    }

    public void stopPlayStream(String streamId) {
        engine.stopPlayingStream(streamId);
    }

    public void updatePlayerView(String streamId, SurfaceView view) {
        engine.updatePlayView(streamId, view);
    }

    public void setCameraOpen(boolean open) {
        engine.enableCamera(open);
    }

    public void setDisplayPreview(SurfaceView view) {
        engine.setPreviewView(view);
    }

    public void switchCamera() {
        engine.setFrontCam(!engine.isFrontCam());
    }

    public void setFrontCam() {
        engine.setFrontCam(true);
    }

    public void setMicOpen(boolean open) {
        engine.enableMic(open);
    }

    public void startPublishStreaming(String room, String streamId, String title) {
        engine.startPublishing(room, streamId);
    }

    public void stopPublishingStream() {
        engine.stopPublishing();
    }

    /** Tells the room whether the stream now shows the camera ("cameraOn") or not ("cameraOff"). */
    public void updateStreamExtraInfo(String streamId, boolean cameraOn) {
        try {
            JSONObject info = new JSONObject();
            info.put("streamId", streamId);
            info.put("event", cameraOn ? "cameraOn" : "cameraOff");
            engine.updateStreamExtraInfo(info.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void destroyZegoSdk() {
        engine.unInitSDK();
    }

    public void release() {
        engine.setZegoLiveCallback(null);
        engine.unInitSDK();
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, (isHost ? "host " : "") + roomId + ": " + message);
        }
    }
}
