// Stand-in for Meizu's push SDK (not served by any registry; its push service can't be had): registering
// gives this install the push id Meizu's service would assign, made here once and kept in the app's "mzpush"
// store, and hands it to the app's MzPushMessageReceiver by a broadcast, as the SDK's service does.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    static final String EXTRA_PUSH_ID = "push_id";

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences store = context.getSharedPreferences("mzpush", Context.MODE_PRIVATE);
        String pushId = store.getString(EXTRA_PUSH_ID, null);
        if (pushId == null) {
            pushId = "MZ" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(EXTRA_PUSH_ID, pushId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTER_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(EXTRA_PUSH_ID, pushId));
    }
}
