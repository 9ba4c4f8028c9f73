package la.shanggou.live.proto.gateway;

import java.util.List;

/**
 * A guess was won in the room of owner owid, with its awards.
 */
public class GuessWin {
    public Integer owid;
    public List<Object> awards;
}
