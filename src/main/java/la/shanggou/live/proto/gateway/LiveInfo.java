package la.shanggou.live.proto.gateway;

/**
 * The figures of an ended live: its views, the diamonds it earned and its length in seconds.
 */
public class LiveInfo {
    public Integer views;
    public Integer incStarmove;
    public Integer duration;
}
