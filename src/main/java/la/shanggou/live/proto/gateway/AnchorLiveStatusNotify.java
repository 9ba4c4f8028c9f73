package la.shanggou.live.proto.gateway;

/**
 * The anchor's live state changed (type 2: live again).
 */
public class AnchorLiveStatusNotify {
    public Integer type;
}
