package la.shanggou.live.proto.gateway;

/**
 * A user as the room gateway's messages carry one.
 */
public class User {
    public Integer uid;
    public String nickname;
    public String portrait;
    /** The user's stream, and the mic seat (1 to 6) in a chat room; 0 for none. */
    public String streamSid;
    public Integer rank;
    /** Bits of the user's state in the room; 4: silenced. */
    public Integer status;
    public NoblemanExt nobleInfo;
}
