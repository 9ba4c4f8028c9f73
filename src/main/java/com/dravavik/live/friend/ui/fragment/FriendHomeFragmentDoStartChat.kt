/*
 * Handles a user lookup made before opening a private chat. It converts the response to a user,
 * stops with a toast if that user's private messaging is closed, and otherwise opens the
 * peer-to-peer message route with the user's id, nickname and VIP flag.
 */
package com.dravavik.live.friend.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.strategy.config.AppConfigManager
import com.cydezo.biz.strategy.en.UserFromTypeEnum
import com.cydezo.lib.util.ToastUtil
import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users
import tv.fennevel.api.impl.subscriber.ResponseSubscriber
import tv.fennevel.api.impl.model.GeneralResponse

class FriendHomeFragmentDoStartChat:ResponseSubscriber<GeneralResponse<Users>>() {
    override fun onSuccess(resp: GeneralResponse<Users>) {
        val user = UserConversion.getUserConversion(resp.data)
        // A null conversion result ends silently, with no toast and no navigation.
        if (user != null) {
            if (user.isImBanned) {
                ToastUtil.show("该用户已被关闭私信功能！")
                return
            } else {
                var isVIP = false
                // isvip is true only when a vip object exists and its status equals 0.
                if (user.vip != null && user.vip!!.status == 0) {
                    isVIP = true
                }
                // The user source type is set before the navigation call.
                AppConfigManager.getInstance().userFromType = UserFromTypeEnum.yuebei
                ARouter.getInstance().build("/nim/p2pMessageActivity").withString("account", user.uid.toString()).withString("nickname", user.nickname)
                        .withBoolean("isvip", isVIP).navigation()
            }

        }
    }
}
