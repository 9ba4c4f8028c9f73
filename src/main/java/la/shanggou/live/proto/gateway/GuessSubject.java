package la.shanggou.live.proto.gateway;

import java.util.List;

/**
 * One guess of a room: its id, status (1 open for bets), options and end time (server seconds).
 */
public class GuessSubject {
    public Integer guessID;
    public int status;
    public List<GuessItem> items;
    public Integer endTime;
}
