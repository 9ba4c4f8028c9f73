/*
 * Carries one custom instant-message payload, chosen by an integer type code. Senders build it
 * with a type and a payload setter or a static of-method, and toJson wraps the type together with
 * a payload string produced by write. Receivers pass the type and raw JSON to the two-argument
 * constructor, which fills the one matching payload field through read. Only the field for the
 * stored type is expected to be set, and the getters return null for the rest.
 */
package com.netease.nim.uikit.app;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.dravavik.live.tv.model.SkillOrderMessage;
import com.dravavik.live.tv.model.UserFromMessage;

import la.shanggou.live.models.GiftProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachment implements MsgAttachment {
    //消息的标识

    //礼物消息
    public static final int MSG_TYPE_GIFT = 1;
    //系统官方消息
    public static final int MSG_TYPE_OFFCIAL = 2;
    //表情消息
    public static final int MSG_TYPE_GIF_EMOJI = 3;
    //技能订单
    public static final int MSG_TYPE_SKILL_ORDER = 4;
    //星星礼物
    public static final int MSG_TYPE_GIFT_STAR = 1011;
    //用户信息隐藏消息（例如：显示位置哪）
    public static final int MSG_TYPE_USER_FROM = 1100;

    /**
     * Type code; it selects both which field read fills and which branch write takes, so it must
     * match the payload that was set.
     */
    private int msgType;
    private GifEmojiMessage gifEmojiMessage;
    private GiftProvider.Gift gift;
    private StarGiftMessage starGiftMessage;
    private OffcialMessage offcialMessage;
    private SkillOrderMessage skillOrderMessage;
    private UserFromMessage userFromMessage;

    //音视频消息
    private AudioCallInfoMessage audioCallInfoMessage;

    /**
     * Sets only the gift; the gift must be non-null before toJson, since write reads its fields
     * directly.
     */
    public static CustomAttachment ofGift(GiftProvider.Gift gift) {
        CustomAttachment attachment = new CustomAttachment(MSG_TYPE_GIFT);
        attachment.setGift(gift);
        return attachment;
    }

    public static CustomAttachment ofUserFrom(UserFromMessage userFromMessage) {
        CustomAttachment attachment = new CustomAttachment(MSG_TYPE_USER_FROM);
        attachment.setUserFrom(userFromMessage);
        return attachment;
    }

    public CustomAttachment(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Decodes at construction time; if the JSON is malformed or the type is unknown, the payload
     * field simply stays null and no error reaches the caller.
     */
    public CustomAttachment(int msgType, String value) {
        this.msgType = msgType;
        read(msgType, value);
    }

    /**
     * Each branch parses into exactly one field and catches its own exceptions, so a bad payload
     * never throws out of here; callers must check the matching getter for null.
     */
    private void read(int msgType, String json) {
        switch (msgType) {
            case MSG_TYPE_GIF_EMOJI:
                try {
                    gifEmojiMessage = new Gson().fromJson(json, GifEmojiMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_GIFT:
                try {
                    // Gift payloads are read with org.json and wrapped in GiftImpl, unlike the
                    // other types, which go through Gson or ParamsUtil.
                    JSONObject obj = new JSONObject(json);
                    gift = new GiftImpl(obj);
                } catch (JSONException e) {
                }
                break;
            case MSG_TYPE_GIFT_STAR:
                try {
                    starGiftMessage = ParamsUtil.fromJson(json, StarGiftMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_OFFCIAL:
                try {
                    offcialMessage = ParamsUtil.fromJson(json, OffcialMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_SKILL_ORDER:
                try {
                    skillOrderMessage = ParamsUtil.fromJson(json, SkillOrderMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_USER_FROM:
                try {
                    userFromMessage = ParamsUtil.fromJson(json, UserFromMessage.class);
                } catch (Exception e) {
                }
                break;
            //发起语聊
            case 1030:
            //语聊 （ 发起人）
            case 1050:
                //主播发起通话
            case 1020:
            case 1013:
                //取消
            case 1021:
                //拒绝
            case 1022:
                //接受
            case 1023:
                //end 拨打双方都展示（计时）；
            case 1012:
                //超时 （发消息，提示）
            case 1014:
                //超出时长 vip
            case 1015:
                // All ten call-signalling codes above share this branch and decode into the same
                // AudioCallInfoMessage field; the raw JSON is logged first, so it is recorded even
                // if parsing then fails.
                try {
                    LogUtil.log("jun", "dealAudioCallMsg MsgType = " +msgType + ";audioCallInfoMessage  = " + json, new Object[0]);
                    audioCallInfoMessage = ParamsUtil.fromJson(json, AudioCallInfoMessage.class);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Only gift, GIF emoji and user-from payloads are serialised; every other type, including
     * official, star gift, skill order and call messages, writes an empty string.
     */
    private String write(int msgType) {
        if (msgType == MSG_TYPE_GIFT) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("text", gift.getText());
                obj.put("image", gift.getImage());
                obj.put("price", gift.getPrice());
                obj.put("exp", gift.getExp());
                obj.put("starlight", gift.getStarlight());
            } catch (JSONException e) {
            }
            // If a put fails, the catch is empty and the object is still returned with whatever
            // keys were already added.
            return obj.toString();
        } else if (msgType == CustomAttachment.MSG_TYPE_GIF_EMOJI) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("src", gifEmojiMessage.src);
                obj.put("h", gifEmojiMessage.h);
                obj.put("w", gifEmojiMessage.w);
            } catch (JSONException e) {
            }
            return obj.toString();
        } else if (msgType == CustomAttachment.MSG_TYPE_USER_FROM) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("from", userFromMessage.from);
                obj.put("to", userFromMessage.to);
                obj.put("title", userFromMessage.title);
            } catch (JSONException e) {
            }
            return obj.toString();
        } else {

            return "";
        }

    }

    /**
     * Nests the payload as a string, not as an object: an emoji with src a.gif, h 10 and w 20
     * gives type 3 and a json value holding the text {"src":"a.gif","h":10,"w":20} as a string, so
     * readers must parse twice.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", msgType);
            obj.put("json", write(msgType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public int getMsgType() {
        return msgType;
    }

    public AudioCallInfoMessage getAudioCallInfoMessage() {
        return audioCallInfoMessage;
    }

    public GifEmojiMessage getGifEmojiMessage() {
        return gifEmojiMessage;
    }

    public void setGifEmojiMessage(GifEmojiMessage gifEmojiMessage) {
        this.gifEmojiMessage = gifEmojiMessage;
    }

    public GiftProvider.Gift getGift() {
        return gift;
    }

    public void setGift(GiftProvider.Gift gift) {
        this.gift = gift;
    }

    public OffcialMessage getOffcialMessage() {
        return offcialMessage;
    }

    public SkillOrderMessage getSkillOrderMessage() {
        return skillOrderMessage;
    }

    public UserFromMessage getUserFromMessage() {
        return userFromMessage;
    }

    public void setUserFrom(UserFromMessage userFromMessage) {
        this.userFromMessage = userFromMessage;
    }

    public StarGiftMessage getStarGiftMessage() {
        return starGiftMessage;
    }
}
