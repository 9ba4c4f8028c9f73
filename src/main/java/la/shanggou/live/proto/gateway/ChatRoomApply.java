package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: a user applied for a mic seat.
 */
public class ChatRoomApply {
    public User userInfo;
}
