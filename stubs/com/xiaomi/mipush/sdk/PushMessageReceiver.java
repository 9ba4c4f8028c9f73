// Stand-in for Xiaomi's MiPush SDK (not served by any registry): the app's receiver of what the push service
// sends; here the result of registering.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, new MiPushCommandMessage(
                Collections.singletonList(intent.getStringExtra(MiPushClient.EXTRA_REG_ID))));
    }

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
