package la.shanggou.live.models;

/**
 * A room's fans medal.
 */
public class RoomFansMedalBean {
}
