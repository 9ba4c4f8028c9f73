// Stand-in for the Zego LiveRoom SDK's room login callback (the SDK can't be had): 0 and the room's streams, or
// an error code.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams);
}
