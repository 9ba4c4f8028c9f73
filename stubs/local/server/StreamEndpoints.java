// The go-live pages' endpoints of the server stand-in: the password of the signed-in user's ("user") room, set
// (refused when shorter than PASSWORD_MIN) or taken off, and the stops of links between anchors, kept in order
// ("link_stops").
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StreamEndpoints {
    /** The shortest room password the server takes. */
    static final int PASSWORD_MIN = 4;

    private StreamEndpoints() {
    }

    static void register(LocalServer server) {
        // With a password the room is locked by it; without one it is open again.
        server.on("/x/room/encryption", params -> {
            JsonObject user = server.data().getAsJsonObject("user");
            String pwd = params.get("pwd");
            if (pwd == null) {
                user.remove("room_pwd");
                return null;
            }
            if (pwd.length() < PASSWORD_MIN) {
                throw new LocalServer.Failure(1, "房间密码至少" + PASSWORD_MIN + "位");
            }
            user.addProperty("room_pwd", pwd);
            return null;
        });
        server.on("/x/room/link/stop", params -> {
            if (!server.data().has("link_stops")) {
                server.data().add("link_stops", new JsonArray());
            }
            JsonObject stop = new JsonObject();
            stop.addProperty("uid", Integer.parseInt(params.get("uid")));
            stop.addProperty("type", Integer.parseInt(params.get("type")));
            server.data().getAsJsonArray("link_stops").add(stop);
            return null;
        });
    }
}
