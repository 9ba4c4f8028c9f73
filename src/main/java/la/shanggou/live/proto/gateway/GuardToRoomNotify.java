package la.shanggou.live.proto.gateway;

/**
 * A room's guard counts changed (guard types 1 and 2).
 */
public class GuardToRoomNotify {
    public int guardType;
    public int guard;
    public int guardGold;
}
