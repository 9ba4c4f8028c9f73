package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: the host refused a user's application for a mic seat.
 */
public class ChatRoomRefuse {
    public User userInfo;
}
