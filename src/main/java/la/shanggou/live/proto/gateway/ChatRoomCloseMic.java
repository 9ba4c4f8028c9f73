package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: a user left a seat (the anchor's own leaving ends the live, with its
 * figures).
 */
public class ChatRoomCloseMic {
    public User userInfo;
    public LiveInfo closeInfo;
}
