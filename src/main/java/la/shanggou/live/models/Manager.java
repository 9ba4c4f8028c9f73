package la.shanggou.live.models;

/**
 * A room manager (the server's answer; nothing here reads it).
 */
public class Manager {
}
