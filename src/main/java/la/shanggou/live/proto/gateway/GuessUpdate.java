package la.shanggou.live.proto.gateway;

import java.util.List;

/**
 * A room's guesses now, with the server time (seconds) they were sent at.
 */
public class GuessUpdate {
    public List<GuessSubject> subjects;
    public int nowTime;
}
