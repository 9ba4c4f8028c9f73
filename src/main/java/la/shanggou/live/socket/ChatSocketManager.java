package la.shanggou.live.socket;

import local.server.SocketGateway;

/**
 * The room chat socket: one connection to the room gateway, whose messages it hands to the
 * {@link SocketEventBus} with their room key.
 */
public class ChatSocketManager implements SocketGateway.Client {
    private static final ChatSocketManager instance = new ChatSocketManager();

    public static ChatSocketManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return SocketGateway.isConnected(this);
    }

    public void connect() {
        SocketGateway.connect(this);
    }

    @Override
    public void onMessage(Object message, int key) {
        SocketEventBus.getInstance().post(message, key);
    }
}
