// The endpoints of the home's messages and make-friend pages in the app's server stand-in: the message assistant's
// hosting of the user's private messages, from data.json.
package local.server;

final class HomeTabsEndpoints {
    private HomeTabsEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/account/message/hosting", params -> server.data().get("message_hosting"));
    }
}
