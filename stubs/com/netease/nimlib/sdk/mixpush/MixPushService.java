// Stand-in for the Netease NIM SDK: vendor ("mixed") push of IM messages, on or off.
package com.netease.nimlib.sdk.mixpush;

public interface MixPushService {
    void enable(boolean enable);

    boolean isEnable();
}
