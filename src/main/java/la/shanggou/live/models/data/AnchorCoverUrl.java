package la.shanggou.live.models.data;

/**
 * The server's answer to a cover upload. The app reads only the reply's message.
 */
public class AnchorCoverUrl {
}
