package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: a user took a mic seat: the seat (rank) and the user's stream.
 */
public class ChatRoomOpenMic {
    public User userInfo;
}
