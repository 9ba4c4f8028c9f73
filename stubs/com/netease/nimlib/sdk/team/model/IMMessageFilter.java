// Stand-in for the Netease NIM SDK: the app's filter of arriving messages; a message it ignores is not kept.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
