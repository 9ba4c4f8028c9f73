package la.shanggou.live.models.data;

/**
 * An anchor's stream.
 */
public class LiveStreamData {
}
