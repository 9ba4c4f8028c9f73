package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: the host accepted a user's application for a mic seat.
 */
public class ChatRoomAccept {
    public User userInfo;
}
