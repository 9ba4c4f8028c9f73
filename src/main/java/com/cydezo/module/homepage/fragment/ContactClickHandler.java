/*
 * Handles taps in ImMessageFragment's recent-contacts list. An avatar tap opens the contact's user
 * page unless the contact is one of eight fixed system accounts. A row tap opens the
 * like-and-comment list for four of those accounts, or a one-to-one chat for everyone else. Row
 * taps also log analytics and set the fragment's itemClicked flag, which the fragment's onPause
 * and onResume read to log the opened page's view and leave events.
 */
package com.cydezo.module.homepage.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

class ContactClickHandler implements RecentContactsFragment.ContactClickListener {
    /**
     * Owning fragment, read for its activity and userId and written through itemClicked.
     */
    final ImMessageFragment fragment;

    ContactClickHandler(ImMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClick(RecentContact account) {
        // Any id outside this list must be a decimal integer, because the else branch passes it to
        // Integer.parseInt, which throws NumberFormatException otherwise.
        if ("15000021".equals(account.getContactId())
                || "15000020".equals(account.getContactId())
                || "15000015".equals(account.getContactId())
                || "15000016".equals(account.getContactId())
                || "15000002".equals(account.getContactId())
                || "15000003".equals(account.getContactId())
                || "15000010".equals(account.getContactId())
                || "15000011".equals(account.getContactId())) {
            //系统消息账号不跳转用户页
        } else {
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(account.getContactId())).navigation();
        }
    }

    @Override
    public void onItemClick(RecentContact account) {
        // The analytics manager hands the event model to this callback, which stores the contact
        // id in evtname and returns it.
        AnalyticsManager.getInstance().trackEventByIdWithCallback(621, model -> {
            model.evtname = account.getContactId();
            return model;
        });
        // Set before navigating, so the fragment's next onPause logs a page view and the following
        // onResume logs the leave and clears the flag.
        fragment.itemClicked = true;
        // Ids 15000021 and 15000016 open the list with liketype 1, and ids 15000020 and 15000015
        // open it with liketype 0; the two branches otherwise differ only in carrier and verify.
        if ("15000021".equals(account.getContactId()) || "15000016".equals(account.getContactId())) {
            //系统消息：评论
            ARouter.getInstance().build("/userpage/user/likeandcomments").withInt("UserPageActivity:liketype", 1).navigation();
            LogEventModel model = new LogEventModel();
            model.type = "s";
            model.evid = 18000;
            model.evname = "user_analysis";
            model.new_flag = 1;
            model.extra = null;
            model.block = "private_letter";
            model.zone = "message_list";
            model.carrier="received_comment";
            model.action = "click";
            model.verify = "18000_083";
            // userId is filled in the fragment's onResume from DeviceUtil.getUuid(), so it is null
            // if no resume has run yet.
            model.uuid = fragment.userId;
            AnalyticsManager.getInstance().trackModel(model);
            // Only the two system-message branches clear the unread count in this class; the chat
            // branch below does not.
            NIMClient.getService(MsgService.class).clearUnreadCount(account.getContactId(), account.getSessionType());
        } else if ("15000020".equals(account.getContactId()) || "15000015".equals(account.getContactId())) {
            //系统消息：赞
            ARouter.getInstance().build("/userpage/user/likeandcomments").withInt("UserPageActivity:liketype", 0).navigation();
            LogEventModel model = new LogEventModel();
            model.type = "s";
            model.evid = 18000;
            model.evname = "user_analysis";
            model.new_flag = 1;
            model.extra = null;
            model.block = "private_letter";
            model.zone = "message_list";
            model.carrier = "received_support";
            model.action = "click";
            model.verify = "18000_082";
            model.uuid = fragment.userId;
            AnalyticsManager.getInstance().trackModel(model);
            NIMClient.getService(MsgService.class).clearUnreadCount(account.getContactId(), account.getSessionType());
        } else {
            // Every other contact goes here, including the system ids 15000002, 15000003, 15000010
            // and 15000011 that the avatar handler also skips. The chat is titled with
            // UserInfoHelper's name for that contact.
            P2PMessageActivity.start(fragment.getActivity(), account.getContactId(),
                    UserInfoHelper.getUserTitleName(account.getContactId(), account.getSessionType()), null);
        }
    }
}
