package la.shanggou.live.proto.gateway;

/**
 * A room's live state: its online count, its status (2 is live; -1 and 0 are not) and the nobles
 * online.
 */
public class LiveData {
    public Integer online;
    public Integer status;
    public Integer onlineNoblemanNew;
}
