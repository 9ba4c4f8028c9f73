// Stand-in for Meizu's push SDK (not served by any registry): the app's receiver of what the push service
// sends; here the state of its registration.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onRegisterStatus(context, new RegisterStatus(intent.getStringExtra(PushManager.EXTRA_PUSH_ID)));
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);
}
