package la.shanggou.live.models;

/**
 * A live topic (the server's answer; nothing here reads it).
 */
public class Topic {
}
