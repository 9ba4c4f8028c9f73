package la.shanggou.live.proto.gateway;

/**
 * A change of a room's live state.
 */
public class RoomUpdateNotify {
    public LiveData liveData;
}
