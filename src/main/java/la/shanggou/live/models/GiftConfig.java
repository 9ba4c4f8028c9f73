package la.shanggou.live.models;

/**
 * One kind of gift: its id and attribute.
 */
public class GiftConfig {
    public final int gid;
    public final int attrId;

    public GiftConfig(int gid, int attrId) {
        this.gid = gid;
        this.attrId = attrId;
    }
}
