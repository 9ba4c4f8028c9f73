package la.shanggou.live.proto.gateway;

/**
 * One option of a guess, with what can still be bet on it.
 */
public class GuessItem {
    public Integer balance;
}
