package la.shanggou.live.models;

/**
 * What the user's gift bag holds in a room.
 */
public class BagInfo {
}
