package la.shanggou.live.proto.gateway;

/**
 * A room manager's action on a user: status 2 silences the user.
 */
public class ManagerNotify {
    public Integer status;
    public User user;
}
