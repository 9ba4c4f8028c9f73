package la.shanggou.live.proto.gateway;

/**
 * A user came into the room.
 */
public class RoomJoinNotify {
    public User user;
}
