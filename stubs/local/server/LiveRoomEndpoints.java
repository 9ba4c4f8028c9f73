// The live rooms' endpoints of the server stand-in: a room's info, activities and danmu history from data.json's
// "rooms", and sending a danmu as the user of a token ("users"): the server keeps it in the room's history and
// the room gateway delivers it to the room (key: the room's anchor uid) as a ChatNotify.
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.User;

final class LiveRoomEndpoints {
    private LiveRoomEndpoints() {
    }

    static void register(LocalServer server) {
        // Without a uid: the room of the signed-in user ("user").
        server.on("/x/room/info", params -> room(server, params.containsKey("uid") ? params.get("uid")
                : server.data().getAsJsonObject("user").get("uid").getAsString()));
        server.on("/x/room/actions", params -> room(server, params.get("roomId")).get("actions"));
        server.on("/x/room/danmu/history", params -> room(server, params.get("roomId")).get("history"));
        server.on("/x/room/danmu/send", params -> {
            JsonObject user = user(server, params.get("token"));
            JsonObject room = room(server, params.get("roomId"));
            JsonObject content = new JsonObject();
            content.add("user", user);
            content.addProperty("txt", params.get("txt"));
            content.addProperty("type", 0);
            JsonObject chat = new JsonObject();
            chat.addProperty("ts", System.currentTimeMillis());
            chat.add("content", content);
            room.getAsJsonObject("history").getAsJsonArray("listChats").add(chat);
            ChatNotify notify = new ChatNotify();
            notify.user = new User();
            notify.user.uid = user.get("uid").getAsInt();
            notify.user.nickname = user.get("nickname").getAsString();
            notify.txt = params.get("txt");
            notify.type = 0;
            SocketGateway.deliver(notify, room.get("uid").getAsInt());
            return null;
        });
    }

    static JsonObject room(LocalServer server, String uid) {
        for (JsonElement room : server.data().getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return room.getAsJsonObject();
            }
        }
        throw new LocalServer.Failure(404, "房间不存在");
    }

    static JsonObject user(LocalServer server, String token) {
        JsonArray users = server.data().getAsJsonArray("users");
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("token").getAsString().equals(token)) {
                JsonObject found = user.getAsJsonObject().deepCopy();
                found.remove("token");
                return found;
            }
        }
        throw new LocalServer.Failure(401, "请先登录");
    }
}
