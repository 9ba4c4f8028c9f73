package la.shanggou.live.proto.gateway;

/**
 * A gift sent in a room: who sent it, which gift (its id, attribute and name) and how many.
 */
public class GiftNotify {
    public User user;
    public Integer gid;
    public Integer attrId;
    public String gname;
    public Integer num;
    /** The receiver's uid and what the receiver has earned so far. */
    public int userid;
    public Long nowUserIncome;
}
