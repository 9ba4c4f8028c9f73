package la.shanggou.live.proto.gateway;

/**
 * A user's nobility as the room gateway's messages carry it: its rank's weight (100 to 700) and its status
 * (1 running, 2 ended and kept for renewal).
 */
public class NoblemanExt {
    public Integer weight;
    public Integer status;
}
