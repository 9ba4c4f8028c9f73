package la.shanggou.live.proto.gateway;

/**
 * A message to every room (ext is its text).
 */
public class GlobalMsgNotify {
    public String ext;
}
