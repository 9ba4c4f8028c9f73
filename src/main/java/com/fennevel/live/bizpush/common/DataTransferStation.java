/*
 * Converts raw payloads from the vendor push receivers and the Umeng click handler into a
 * QmMessageModel, and forwards them, or the vendor ids, to the QmPushInstance singleton. Each call
 * reads only its argument, fills the single model this object owns and passes that same object on.
 * A listener that keeps the model therefore sees it overwritten by the next message handled
 * through this object.
 */
package com.fennevel.live.bizpush.common;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DataTransferStation {

    private Context mContext;
    private QmMessageModel mQmMessageModel = new QmMessageModel();

    public DataTransferStation(Context context) {
        mContext = context;
    }

    public void miuiRegId(String miuiRegId) {
        QmPushInstance.getInstance(mContext).miuiRegId(miuiRegId);
    }

    public void umengMessageClick(UMessage message) {
        String liveId = "";
        String webUrl = "";
        String webTitle = "";
        String umengTaskId = message.task_id;
        Map<String, String> extraMap = message.extra;
        // A key missing from extra leaves that field as an empty string rather than null, and a
        // payload carrying both live and web keys fills both fields.
        if (extraMap.containsKey("live")) {

            //直播
            liveId = extraMap.get("live");
        }
        if (extraMap.containsKey("web")) {

            //web
            webUrl = extraMap.get("web");
        }
        if (extraMap.containsKey("title")) {
            webTitle = extraMap.get("title");
        }

        mQmMessageModel.setPushId(umengTaskId);
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        QmPushInstance.getInstance(mContext).umengMessaggeClick(mQmMessageModel);
    }

    public void meizuPushId(String meizuPushId) {
        QmPushInstance.getInstance(mContext).meizuPushId(meizuPushId);
    }

    public void meizuMessageArrived(String extra) {
        String liveId = "";
        String webUrl = "";
        String webTitle = "";

        // Only type "1" (live id taken from body) and type "2" (web url from body, title from
        // title) are read. Any other type, or a payload that fails to parse, is still forwarded
        // with all three fields empty, because the JSONException is caught and the method carries
        // on.
        try {
            JSONObject extraObject = new JSONObject(extra);
            if (extraObject.has("type")) {
                if (TextUtils.equals((String) extraObject.get("type"), "1")) {

                    //直播
                    if (extraObject.has("body")) {
                        liveId = (String) extraObject.get("body");
                    }
                } else if (TextUtils.equals((String) extraObject.get("type"), "2")) {

                    //web
                    if (extraObject.has("body")) {
                        webUrl = (String) extraObject.get("body");
                    }
                    if (extraObject.has("title")) {
                        webTitle = (String) extraObject.get("title");
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Meizu payloads carry no push id, so it is cleared here.
        mQmMessageModel.setPushId("");
        mQmMessageModel.setLiveId(liveId);
        mQmMessageModel.setWebUrl(webUrl);
        mQmMessageModel.setWebTitle(webTitle);
        QmPushInstance.getInstance(mContext).meizuMessageArrived(mQmMessageModel);
    }
}
