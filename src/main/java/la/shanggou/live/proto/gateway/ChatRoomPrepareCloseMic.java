package la.shanggou.live.proto.gateway;

/**
 * A chat room's mic seats: a user is taken off a seat (msgType 1: by the room's owner).
 */
public class ChatRoomPrepareCloseMic {
    public Integer toUid;
    public Integer msgType;
}
