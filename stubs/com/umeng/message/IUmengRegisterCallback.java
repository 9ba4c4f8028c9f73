// Stand-in for the Umeng Push SDK (not served by any registry): the callback of PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
