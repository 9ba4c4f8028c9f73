/*
 * Acts as the process-wide entry point: it registers the device with the vendor push service
 * matching the ROM plus Umeng, manages Umeng tags and aliases, and relays incoming messages to one
 * app listener. DataTransferStation calls the package-private methods to store vendor ids in
 * Constants and to report arrivals and clicks. Those reports reach the listener set by
 * setOnMessageReceiverListener, and events that come before a listener is set are dropped.
 * setDebug must come before init for the flag to reach the in-app message setup that
 * UmengPushManager does during registration.
 */
package com.fennevel.live.bizpush.common;

import android.content.Context;

import com.fennevel.live.bizpush.common.util.RomUtil;
import com.fennevel.live.bizpush.umeng.UmengPushManager;
import com.meizu.cloud.pushsdk.PushManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class QmPushInstance {

    private Context mContext;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile QmPushInstance mQmPushInstance;
    private static boolean isDebug = false;
    private OnMessageReceiverListener mOnMessageReceiverListener;

    private QmPushInstance(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context, reduced to its application context, is kept for the life of the
     * process; contexts passed on later calls are ignored.
     */
    public static QmPushInstance getInstance(Context context) {
        if (mQmPushInstance == null) {
            synchronized (QmPushInstance.class) {
                if (mQmPushInstance == null) {
                    mQmPushInstance = new QmPushInstance(context);
                }
            }
        }
        return mQmPushInstance;
    }


    public static boolean isDebug() {
        return isDebug;
    }


    /**
     * On MIUI the device also registers with Xiaomi's push, on Flyme with Meizu's, whose
     * receivers hand the ids they are given to DataTransferStation.
     */
    public void init(final String XIAOMI_APPID,
                     final String XIAOMI_APPKEY,
                     final String MEIZU_APPID,
                     final String MEIZU_APPKEY,
                     final String UMENG_APPKEY,
                     final String UMENG_MESSAGE_SECRET) {

        // MIUI is tested first, so a ROM matching both checks would register with Xiaomi only. Any
        // other ROM registers with neither vendor and relies on Umeng alone, which is registered
        // in every case.
        if (RomUtil.isMiui()) {
            MiPushClient.registerPush(mContext, XIAOMI_APPID, XIAOMI_APPKEY);
        } else if (RomUtil.isFlyme()) {
            PushManager.register(mContext, MEIZU_APPID, MEIZU_APPKEY);
        }
        UmengPushManager.getInstance(mContext).register(UMENG_APPKEY, UMENG_MESSAGE_SECRET);
    }


    /**
     * UmengPushManager.disable acts only on MIUI or Flyme, and only after register has created its
     * agent, so in all other cases this call does nothing.
     */
    public void closeUmengPush() {
        UmengPushManager.getInstance(mContext).disable();
    }

    /**
     * isDebug is static, so setting it through the singleton changes it for every reader,
     * UmengPushManager included.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setOnMessageReceiverListener(OnMessageReceiverListener listener) {
        mOnMessageReceiverListener = listener;
    }

    /**
     * Writes into the static Constants fields, overwriting the id left by any earlier
     * registration.
     */
    void miuiRegId(String miuiRegId) {
        Constants.MIUIREGID = miuiRegId;
    }

    void meizuPushId(String pushId) {
        Constants.MEIZUPUSHID = pushId;
    }

    /**
     * Click and arrival paths stay separate per vendor but all end at the same listener: clicks go
     * to onMessageClick and arrivals to onMessageReceiver. With no listener registered, the
     * message is discarded.
     */
    void miuiMessageClick(QmMessageModel message) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageClick(message);
        }
    }

    void meizuMessageClick(QmMessageModel message) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageClick(message);
        }
    }

    void umengMessaggeClick(QmMessageModel message) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageClick(message);
        }
    }

    void miuiMessageArrived(QmMessageModel message) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageReceiver(message);
        }
    }

    void meizuMessageArrived(QmMessageModel message) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageReceiver(message);
        }
    }

    /**
     * With sethide true, every string in the list is added as an Umeng tag in one call; with
     * false, they are all deleted. The callback only builds a local text and returns, so the
     * outcome is never reported to the caller.
     */
    public void setTopic(final List<String> topic, boolean sethide) {
        String text = "onMessage: setTopic" + topic.toString() + "++++++++" + sethide;
        final String[] strings = topic.toArray(new String[topic.size()]);
        if (sethide) {
            PushAgent.getInstance(mContext).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    String text = "onMessage: addTags" + isSuccess + "+++++" + result.toString();
                }
            }, strings);
        } else {
            PushAgent.getInstance(mContext).getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    String text = "onMessage: deleteTags" + isSuccess + "+++++" + result.toString();
                }
            }, strings);
        }
    }

    public void setTopic(final String topic, boolean sethide) {
        String text = "onMessage: setTopic" + topic + "+++++" + sethide;
        if (sethide) {
            PushAgent.getInstance(mContext).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    String text = "onMessage: addTags" + isSuccess + "+++++" + result.toString();
                }
            }, topic);
        } else {
            PushAgent.getInstance(mContext).getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    String text = "onMessage: deleteTags" + isSuccess + "++++" + result.toString();
                }
            }, topic);
        }
    }

    /**
     * The int is turned into its decimal text, for example 42 becomes "42", so it matches tags
     * added through the String overload.
     */
    public void setTopic(final int topic, boolean sethide) {
        String text = "onMessage: setTopic" + topic + "+++++" + sethide;

        if (sethide) {
            PushAgent.getInstance(mContext).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    String text = "onMessage: addTags" + isSuccess + "+++++" + result.toString();
                }
            }, topic + "");
        } else {
            PushAgent.getInstance(mContext).getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    String text = "onMessage: deleteTags" + isSuccess + "++++" + result.toString();
                }
            }, topic + "");
        }
    }

    private List<String> stringList;

    /**
     * 用户id
     */
    public void addAlias(String alias, final Boolean UPDOWNLOAD) {
        String text = "addAlias: " + alias + "+++" + UPDOWNLOAD;
        // With true, the alias of type "用户Id" is bound through setAlias; with false, that alias is
        // removed. Both calls run asynchronously, and their result only goes into the callback's
        // local string.
        if (UPDOWNLOAD) {

            PushAgent.getInstance(mContext).setAlias(alias, "用户Id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    String text = "setAlias: " + isSuccess + "+++" + message;
                }
            });
        } else {
            PushAgent.getInstance(mContext).
                    deleteAlias(alias, "用户Id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            String text = "deleteAlias: " + isSuccess + "+++" + s;
                        }
                    });
        }
    }

    /**
     * Fetches the current tag list and, once the callback fires, passes it to the list overload of
     * setTopic with false, deleting every tag returned. The method itself returns before any of
     * this happens.
     */
    public void clearAllTopic() {
        //获取所有标签
        PushAgent.getInstance(mContext).getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                String text = "getTags: " + isSuccess + "++++" + result.toString();
                QmPushInstance.this.setTopic(result, false);
            }
        });
    }

    /**
     * Unlike addAlias above, this goes through PushAgent.addAlias with a different alias type, so
     * the uid is added beside other aliases rather than replacing one. unsetUserAccount removes
     * only this pairing, and results are ignored in both methods.
     */
    public void setUserAccount(final String uid) {
        PushAgent.getInstance(mContext).addAlias(uid, "", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    public void unsetUserAccount(final String uid) {
        PushAgent.getInstance(mContext).deleteAlias(uid, "", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    /**
     * The vendor push ids as they last arrived, shared across the whole process.
     */
    public static class Constants {
        public static String MIUIREGID = "";
        public static String MEIZUPUSHID = "";
    }


    public interface OnMessageReceiverListener {
        /**
         * 消息接收
         */
        void onMessageReceiver(QmMessageModel message);

        /**
         * 消息点击
         */
        void onMessageClick(QmMessageModel message);
    }
}
