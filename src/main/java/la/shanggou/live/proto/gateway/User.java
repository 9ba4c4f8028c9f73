package la.shanggou.live.proto.gateway;

/**
 * A user as the room gateway's messages carry one.
 */
public class User {
    public Integer uid;
    public String nickname;
    public String portrait;
}
