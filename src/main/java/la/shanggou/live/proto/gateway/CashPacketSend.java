package la.shanggou.live.proto.gateway;

/**
 * A red packet sent in a room.
 */
public class CashPacketSend {
}
