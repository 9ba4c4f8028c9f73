package la.shanggou.live.proto.gateway;

/**
 * A user followed the room's anchor.
 */
public class FollowedNotify {
    public User user;
}
