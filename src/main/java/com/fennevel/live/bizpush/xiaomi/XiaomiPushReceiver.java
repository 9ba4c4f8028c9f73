package com.fennevel.live.bizpush.xiaomi;

import android.content.Context;

import com.fennevel.live.bizpush.common.DataTransferStation;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Xiaomi's push tells the app here the id it registered this device under.
 */
public class XiaomiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        new DataTransferStation(context).miuiRegId(message.getCommandArguments().get(0));
    }
}
