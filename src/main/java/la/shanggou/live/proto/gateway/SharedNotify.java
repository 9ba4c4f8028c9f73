package la.shanggou.live.proto.gateway;

/**
 * A user shared the room.
 */
public class SharedNotify {
    public User user;
}
