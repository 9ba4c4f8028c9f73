package com.live.stream;

/**
 * The end of logging into a stream room.
 */
public interface ZegoLoginRoomListener {
    void onLoginSuccess();

    void onLoginFail(int result);
}
