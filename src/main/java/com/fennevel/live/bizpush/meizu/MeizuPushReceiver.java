package com.fennevel.live.bizpush.meizu;

import android.content.Context;

import com.fennevel.live.bizpush.common.DataTransferStation;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

/**
 * Meizu's push tells the app here the push id it registered this device under.
 */
public class MeizuPushReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        new DataTransferStation(context).meizuPushId(registerStatus.getPushId());
    }
}
