package com.dravavik.live.tv.model;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;

/**
 * A chat message as the room shows it. Its type: 0 plain, 1 special, 2 from a room manager, 3
 * from a super manager.
 */
public class NewChatNotify {
    public int type;
    public boolean asNobleman;
    public User user;
    public String txt;
    /** The users the message is sent to (@nickname). */
    public List<la.shanggou.live.proto.gateway.User> toUsers;
    /** The sender's nobility, and the danmu's colour (0xRRGGBB). */
    public NoblemanExt nobleman;
    public int barrageColor;

    public void setDataIntoModel(ChatNotify notify) {
        type = notify.type == null ? 0 : notify.type;
        txt = notify.txt;
        if (notify.user != null) {
            user = new User(notify.user.uid == null ? 0 : notify.user.uid, notify.user.nickname);
            user.portrait = notify.user.portrait;
        }
    }
}
