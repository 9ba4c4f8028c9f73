// Stand-in for the Zego LiveRoom SDK's callbacks (the SDK can't be had): the room's, the publisher's, the
// player's and the live events, on the main thread.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public interface IZegoLiveCallback {
    /** 0: published; otherwise the error. */
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    /** 0: playing; otherwise the error. */
    void onPlayStateUpdate(int stateCode, String streamID);

    /** The user was logged out of the room by the server. */
    void onKickOut(int reason, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID);

    /** Streams published into the room (2001) or stopped (2002) after this engine logged into it. */
    default void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID) {
    }

    /** 6: the connection broke, the SDK reconnects; 4: reconnected. */
    void onLiveEvent(int event, HashMap<String, String> info);
}
