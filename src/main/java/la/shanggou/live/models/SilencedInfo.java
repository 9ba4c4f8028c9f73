package la.shanggou.live.models;

/**
 * A user silenced in a room (the server's answer; nothing here reads it).
 */
public class SilencedInfo {
}
