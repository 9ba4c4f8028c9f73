// The go-live pages' endpoints of the server stand-in: the password of the signed-in user's ("user") room, set
// (refused when shorter than PASSWORD_MIN) or taken off, the stops of links between anchors, kept in order
// ("link_stops"), an anchor's push stream (its room's own stream, rank 0) and the figures of the user's last live
// ("last_live").
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        server.on("/x/live/stream", params -> {
            for (JsonElement stream : LiveRoomEndpoints.room(server, params.get("anchorId"))
                    .getAsJsonObject("sevenpLiving").getAsJsonArray("stream_list")) {
                if (stream.getAsJsonObject().get("rank").getAsInt() == 0) {
                    JsonObject data = new JsonObject();
                    data.add("stream_sid", stream.getAsJsonObject().get("streamSid"));
                    return data;
                }
            }
            throw new LocalServer.Failure(404, "没有推流地址");
        });
        server.on("/x/live/close/info", params -> server.data().getAsJsonObject("user").get("last_live"));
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
