package la.shanggou.live.socket;

import local.server.SocketGateway;

/**
 * The app's connection to the socket gateway: what it receives goes to SocketEventBus.
 */
public class SocketManager implements SocketGateway.Client {
    private static final SocketManager instance = new SocketManager();

    public static SocketManager getInstance() {
        return instance;
    }

    @Override
    public void onMessage(Object message, int key) {
        SocketEventBus.getInstance().post(message, key);
    }

    public void close() {
        SocketGateway.disconnect(this);
    }
}
