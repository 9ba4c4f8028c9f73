package la.shanggou.live.proto.gateway;

/**
 * A user became a noble in the room of the anchor owid.
 */
public class NoblemanConferNotify {
    public Integer owid;
    public User nobleman;
}
