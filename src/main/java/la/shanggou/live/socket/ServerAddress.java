package la.shanggou.live.socket;

/**
 * A chat server the socket may connect to.
 */
public class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
