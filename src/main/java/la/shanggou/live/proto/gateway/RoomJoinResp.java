package la.shanggou.live.proto.gateway;

/**
 * The gateway's answer to joining a room: the room's live state.
 */
public class RoomJoinResp {
    public LiveData liveData;
}
