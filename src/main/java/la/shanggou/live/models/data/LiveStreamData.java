package la.shanggou.live.models.data;

/**
 * An anchor's stream.
 */
public class LiveStreamData {
    public String stream_sid;
}
