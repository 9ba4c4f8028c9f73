/*
 * Callback invoked with the RPMessageInfo of a tapped red packet message.
 */
package com.dravavik.live.luckyredpacket.listers;

import com.dravavik.live.tv.model.RPMessageInfo;

public interface OnRedPacketClickLister {
    void onRPClick(RPMessageInfo messageInfo);
}
