package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: the host invites the user onto a mic seat.
 */
public class ChatRoomInvite {
    public User userInfo;
}
