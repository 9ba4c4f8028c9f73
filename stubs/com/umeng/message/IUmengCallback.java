// Stand-in for the Umeng Push SDK (not served by any registry): the callback of PushAgent.enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
