package la.shanggou.live.proto.gateway;

/**
 * A chat room's notice changed: the room (its owner's uid) and the new notice.
 */
public class ChatRoomNotification {
    public Integer owid;
    public String chat_notice;
}
