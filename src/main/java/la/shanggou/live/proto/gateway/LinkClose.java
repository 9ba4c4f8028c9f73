package la.shanggou.live.proto.gateway;

/**
 * The server closed a link between anchors.
 */
public class LinkClose {
}
