package la.shanggou.live.proto.gateway;

/**
 * A chat message (danmu) sent to a room: who sent it, its text and its type (0 plain, 1 special).
 */
public class ChatNotify {
    public User user;
    public String txt;
    public Integer type;
    /** An expression's id, and the result (1 to 10) of one that draws a random result. */
    public String pic;
    public Integer randomResult;
    /** Sent as a noble's danmu. */
    public boolean asNobleman;
}
