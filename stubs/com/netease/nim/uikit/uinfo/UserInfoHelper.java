// Stand-in for the Netease NIM UIKit's user-info helper: a conversation's title is its account's fetched name, or
// the account itself.
package com.netease.nim.uikit.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;

public class UserInfoHelper {
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        String name = sessionType == SessionTypeEnum.P2P ? NIMClient.getService(UserService.class).getUserName(account) : null;
        return name != null ? name : account;
    }
}
