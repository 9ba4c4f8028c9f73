/*
 * Wraps the Umeng PushAgent: register wires up the message and click handlers and starts
 * registration, while disable turns Umeng push off. Handlers are attached only when the ROM is
 * neither MIUI nor Flyme, so on those ROMs Umeng clicks never reach DataTransferStation, and
 * disable acts only on those ROMs. register must run before disable, because disable returns early
 * while pushAgent is still null.
 */
package com.fennevel.live.bizpush.umeng;

import android.content.Context;

import com.fennevel.live.bizpush.common.DataTransferStation;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.fennevel.live.bizpush.common.util.LogUtil;
import com.fennevel.live.bizpush.common.util.RomUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;

public class UmengPushManager {
    private static final String TAG = "a";
    private static volatile UmengPushManager instance;
    private PushAgent pushAgent;
    private DataTransferStation dataTransferStation;
    private Context context;
    private Context applicationContext;

    /**
     * Both the given context and its application context are kept from the first getInstance call;
     * the in-app message setup uses the former and PushAgent the latter.
     */
    private UmengPushManager(Context context) {
        this.context = context;
        applicationContext = context.getApplicationContext();
    }

    public static UmengPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UmengPushManager.class) {
                if (instance == null) {
                    instance = new UmengPushManager(context);
                }
            }
        }
        return instance;
    }

    public void register(String UMENG_APPKEY, String UMENG_MESSAGE_SECRET) {
        pushAgent = PushAgent.getInstance(applicationContext);
        InAppMessageManager.getInstance(context).setInAppMsgDebugMode(QmPushInstance.isDebug());
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
            }
        };
        // On MIUI or Flyme no custom handler is set, so custom messages and clicks arriving
        // through Umeng on those ROMs are not routed into this package.
        if (!RomUtil.isMiui() && !RomUtil.isFlyme()) {
            pushAgent.setMessageHandler(messageHandler);
        }
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(final Context context, UMessage msg) {
                // Every custom-action click is handed to one lazily created DataTransferStation,
                // which is built from the context of the first click and reused afterwards.
                super.dealWithCustomAction(context, msg);
                if (dataTransferStation == null) {
                    dataTransferStation = new DataTransferStation(context);
                }
                dataTransferStation.umengMessageClick(msg);
            }
        };
        if (!RomUtil.isMiui() && !RomUtil.isFlyme()) {
            pushAgent.setNotificationClickHandler(notificationClickHandler);
        }

        // Registration is asynchronous; the device token and the failure codes are only logged and
        // never stored.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtil.i(TAG, "UMENG_DECICE = " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtil.i(TAG, "umeng_regist_onFailure = " + errCode + errDesc);
            }
        });


    }

    public void disable() {
        if (RomUtil.isMiui() || RomUtil.isFlyme()) {
            if (pushAgent == null) {
                return;
            }
            // Both callback bodies are empty, so whether disabling worked is never observed.
            pushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                }
            });
        }
    }
}
