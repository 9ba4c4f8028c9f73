package la.shanggou.live.proto.gateway;

/**
 * A user liked the room.
 */
public class ZanNotify {
    public User user;
}
