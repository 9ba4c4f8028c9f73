package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: the host put (held) a user onto a mic seat.
 */
public class ChatRoomBaoLink {
    public User userInfo;
}
