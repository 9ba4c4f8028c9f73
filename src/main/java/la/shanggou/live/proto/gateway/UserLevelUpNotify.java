package la.shanggou.live.proto.gateway;

/**
 * A user reached a new level.
 */
public class UserLevelUpNotify {
    public User user;
    public Integer level;
}
