package la.shanggou.live.proto.gateway;

/**
 * The count of nobles in a room changed.
 */
public class NobleListNotifyNew {
    public Integer noblemanCountNew;
}
