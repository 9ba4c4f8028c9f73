// Stand-in for the Zego LiveRoom SDK's stream description (the SDK can't be had): a stream in a room, its user
// and its extra information.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
