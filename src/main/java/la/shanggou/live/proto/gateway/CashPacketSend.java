package la.shanggou.live.proto.gateway;

/**
 * A red packet sent in a room.
 */
public class CashPacketSend {
    public Integer id;
    public String nickname;
    public Integer level;
    /** The packet's password, which the room's users type to open it. */
    public String code;
    public RetetionAttr retetionAttr;

    /** When the packet opens (startTime) and the server's time it was sent at (nowTime). */
    public static class RetetionAttr {
        public Long nowTime;
        public Long startTime;
    }
}
