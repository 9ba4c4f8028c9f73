// Stand-in for the Zego SDK's sound level of a stream (the SDK can't be had).
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
