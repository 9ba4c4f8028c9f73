package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: a user cancelled the application for a mic seat.
 */
public class ChatRoomCancel {
    public User userInfo;
}
