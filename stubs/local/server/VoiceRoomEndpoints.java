// The voice (chat) rooms' endpoints of the server stand-in: a room's owner edits its chat notice, which the room
// gateway then announces to the room (key: the room's uid) as a ChatRoomNotification.
package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import la.shanggou.live.proto.gateway.ChatRoomNotification;

final class VoiceRoomEndpoints {
    /** The longest notice the server keeps. */
    static final int NOTICE_MAX = 100;

    private VoiceRoomEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/room/notice/edit", params -> {
            JsonObject room = ownRoom(server, params.get("token"));
            String notice = params.get("notice");
            if (notice.length() > NOTICE_MAX) {
                throw new LocalServer.Failure(1001, "公告不能超过" + NOTICE_MAX + "个字");
            }
            room.addProperty("chat_notice", notice);
            ChatRoomNotification notification = new ChatRoomNotification();
            notification.owid = room.get("uid").getAsInt();
            notification.chat_notice = notice;
            SocketGateway.deliver(notification, notification.owid);
            return null;
        });
    }

    /** The room of the token's user. */
    private static JsonObject ownRoom(LocalServer server, String token) {
        int uid = user(server, token).get("uid").getAsInt();
        for (JsonElement room : server.data().getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("uid").getAsInt() == uid) {
                return room.getAsJsonObject();
            }
        }
        throw new LocalServer.Failure(404, "你还没有房间");
    }

    static JsonObject user(LocalServer server, String token) {
        for (JsonElement user : server.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("token").getAsString().equals(token)) {
                return user.getAsJsonObject();
            }
        }
        throw new LocalServer.Failure(401, "请先登录");
    }
}
