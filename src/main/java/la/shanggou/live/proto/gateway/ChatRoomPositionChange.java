package la.shanggou.live.proto.gateway;

import java.util.List;

/**
 * A chat room's mic seats: a user moved to another seat; the seated users with their seats (rank).
 */
public class ChatRoomPositionChange {
    public User userInfo;
    public List<User> positions;
}
