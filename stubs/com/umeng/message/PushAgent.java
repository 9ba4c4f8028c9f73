// Stand-in for the Umeng Push SDK (not served by any registry; its server can't be had). One agent per process:
// registration hands out a device token made here, tags and aliases are kept in memory, and a notification
// click reaches the handler the app set, as the SDK's own service would deliver it.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private String registrationId;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(registrationId);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** Binds alias to type, replacing the alias that type had. */
    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        addAlias(alias, type, callBack);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias)) {
            callBack.onMessage(false, "alias is empty");
            return;
        }
        aliases.put(type, alias);
        callBack.onMessage(true, "ok");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean bound = !TextUtils.isEmpty(alias) && alias.equals(aliases.get(type));
        if (bound) {
            aliases.remove(type);
        }
        callBack.onMessage(bound, bound ? "ok" : "alias not bound");
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }
}
