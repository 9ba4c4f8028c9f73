// Stand-in for the room socket gateway, a server that can't be had: it keeps the clients connected to it
// and delivers the gateway messages (RoomJoinResp, ChatNotify, DialogNotify ...) a test or the start hands it,
// with their room or topic key, to each of them.
package local.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SocketGateway {
    /** A connection to the gateway: the app's socket managers. */
    public interface Client {
        void onMessage(Object message, int key);
    }

    private static final List<Client> clients = new CopyOnWriteArrayList<>();

    private SocketGateway() {
    }

    public static void connect(Client client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    public static void disconnect(Client client) {
        clients.remove(client);
    }

    public static boolean isConnected(Client client) {
        return clients.contains(client);
    }

    /** Sends message to every connected client; with none connected it is lost, as on a real gateway. */
    public static void deliver(Object message, int key) {
        for (Client client : clients) {
            client.onMessage(message, key);
        }
    }

    /** Drops every connection: a new test starts with none. */
    public static void reset() {
        clients.clear();
    }
}
