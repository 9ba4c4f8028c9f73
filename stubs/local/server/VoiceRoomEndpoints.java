// The voice (chat) rooms' endpoints of the server stand-in: a room's online users and the users on its mic seats
// ("play-with"); a user of a token applies for a seat (refused when on a seat already, applying already, or when the
// six seats are taken) or cancels, an applicant the host accepted gets a stream and the next free seat, a user's camera
// and microphone states are kept, a room's voice chat session is named; the room's owner lets applicants onto seats, takes users off them and edits its chat
// notice; a seat whose stream Zego's cloud reports stopped is given back. The room gateway announces each change to
// the room (key: the room's uid).
package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.Map;

import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.ChatRoomApply;
import la.shanggou.live.proto.gateway.ChatRoomCancel;
import la.shanggou.live.proto.gateway.ChatRoomCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomNotification;
import la.shanggou.live.proto.gateway.ChatRoomOpenMic;
import la.shanggou.live.proto.gateway.ChatRoomPrepareCloseMic;
import la.shanggou.live.proto.gateway.User;

final class VoiceRoomEndpoints {
    /** The longest notice the server keeps. */
    static final int NOTICE_MAX = 100;
    /** A chat room's mic seats. */
    private static final int SEATS = 6;

    private VoiceRoomEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/room/online/users", params -> {
            JsonArray users = LiveRoomEndpoints.room(server, params.get("roomId")).getAsJsonArray("online_users");
            JsonArray page = new JsonArray();
            for (int i = 0; i < Math.min(users.size(), Integer.parseInt(params.get("limit"))); i++) {
                page.add(users.get(i));
            }
            return list(page);
        });
        LocalServer.Endpoint seated = params -> {
            JsonArray users = new JsonArray();
            for (JsonElement stream : streams(LiveRoomEndpoints.room(server, params.get("roomId")))) {
                if (stream.getAsJsonObject().get("rank").getAsInt() > 0) {
                    users.add(stream);
                }
            }
            return list(users);
        };
        server.on("/x/room/playwith", seated);
        server.on("/x/chatroom/mic/seated", seated);
        server.on("/x/chatroom/mic/apply", params -> {
            JsonObject user = LiveRoomEndpoints.user(server, params.get("token"));
            JsonObject room = LiveRoomEndpoints.room(server, params.get("roomId"));
            int uid = user.get("uid").getAsInt();
            if (seat(room, uid) != null) {
                throw new LocalServer.Failure(1001, "你已在麦上");
            }
            if (applicant(room, uid) != null) {
                throw new LocalServer.Failure(1002, "你已申请过了");
            }
            if (streams(room).size() > SEATS) {
                throw new LocalServer.Failure(1003, "麦位已满");
            }
            room.getAsJsonArray("mic_applies").add(user.deepCopy());
            ChatRoomApply apply = new ChatRoomApply();
            apply.userInfo = gatewayUser(user);
            SocketGateway.deliver(apply, room.get("uid").getAsInt());
            return null;
        });
        server.on("/x/chatroom/mic/cancel", params -> {
            JsonObject user = LiveRoomEndpoints.user(server, params.get("token"));
            JsonObject room = LiveRoomEndpoints.room(server, params.get("roomId"));
            room.getAsJsonArray("mic_applies").remove(applicant(room, user.get("uid").getAsInt()));
            ChatRoomCancel cancel = new ChatRoomCancel();
            cancel.userInfo = gatewayUser(user);
            SocketGateway.deliver(cancel, room.get("uid").getAsInt());
            return null;
        });
        server.on("/x/chatroom/mic/users", params -> {
            JsonArray applies = LiveRoomEndpoints.room(server, params.get("roomId")).getAsJsonArray("mic_applies");
            JsonObject users = list(applies);
            users.addProperty("total", applies.size());
            return users;
        });
        server.on("/x/chatroom/mic/accept", params -> {
            JsonObject room = hostsRoom(server, params);
            JsonElement applied = applicant(room, Integer.parseInt(params.get("uid")));
            if (applied == null) {
                throw new LocalServer.Failure(1005, "对方已取消申请");
            }
            ChatRoomAccept accept = new ChatRoomAccept();
            accept.userInfo = gatewayUser(applied.getAsJsonObject());
            SocketGateway.deliver(accept, room.get("uid").getAsInt());
            return null;
        });
        server.on("/x/chatroom/mic/down", params -> {
            JsonObject room = hostsRoom(server, params);
            JsonElement seat = seat(room, Integer.parseInt(params.get("uid")));
            if (seat == null) {
                throw new LocalServer.Failure(1006, "对方已不在麦上");
            }
            ChatRoomPrepareCloseMic prepare = new ChatRoomPrepareCloseMic();
            prepare.toUid = seat.getAsJsonObject().get("uid").getAsInt();
            prepare.msgType = 1;
            SocketGateway.deliver(prepare, room.get("uid").getAsInt());
            closeMic(room, seat);
            return null;
        });
        // Zego's cloud tells the server of each stream that stops: a seat whose stream stopped is given back.
        ZegoLiveRoom.setStreamStoppedCallback((roomId, streamId) -> {
            synchronized (server) {
                for (JsonElement room : server.data().getAsJsonArray("rooms")) {
                    if (room.getAsJsonObject().get("uid").getAsString().equals(roomId) && room.getAsJsonObject().has("sevenpLiving")) {
                        for (JsonElement stream : streams(room.getAsJsonObject())) {
                            if (stream.getAsJsonObject().get("streamSid").getAsString().equals(streamId) && stream.getAsJsonObject().get("rank").getAsInt() > 0) {
                                closeMic(room.getAsJsonObject(), stream);
                                return;
                            }
                        }
                    }
                }
            }
        });
        server.on("/x/link/stream", params -> {
            JsonObject link = new JsonObject();
            link.addProperty("streamId", "voice-" + LiveRoomEndpoints.room(server, params.get("roomId")).get("uid").getAsString());
            return link;
        });
        server.on("/x/chatroom/device", params -> {
            JsonObject user = LiveRoomEndpoints.user(server, params.get("token"));
            JsonObject room = LiveRoomEndpoints.room(server, params.get("roomId"));
            JsonObject devices = room.has("devices") ? room.getAsJsonObject("devices") : new JsonObject();
            devices.addProperty(user.get("uid").getAsString() + (params.get("type").equals("2") ? "-camera" : "-mic"), params.get("status"));
            room.add("devices", devices);
            return null;
        });
        server.on("/x/chatroom/mic/stream", params -> {
            JsonObject user = LiveRoomEndpoints.user(server, params.get("token"));
            JsonObject room = LiveRoomEndpoints.room(server, params.get("roomId"));
            JsonElement applied = applicant(room, user.get("uid").getAsInt());
            if (applied == null) {
                throw new LocalServer.Failure(1004, "请先申请上麦");
            }
            room.getAsJsonArray("mic_applies").remove(applied);
            int rank = 1;
            while (rankTaken(room, rank)) {
                rank++;
            }
            JsonObject stream = user.deepCopy();
            stream.remove("token");
            stream.addProperty("streamSid", "s-" + user.get("uid").getAsInt());
            stream.addProperty("rank", rank);
            streams(room).add(stream);
            ChatRoomOpenMic openMic = new ChatRoomOpenMic();
            openMic.userInfo = gatewayUser(stream);
            SocketGateway.deliver(openMic, room.get("uid").getAsInt());
            JsonObject data = new JsonObject();
            data.addProperty("stream_sid", stream.get("streamSid").getAsString());
            return data;
        });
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

    /** The seat is free again, which the room hears of. */
    private static void closeMic(JsonObject room, JsonElement seat) {
        streams(room).remove(seat);
        ChatRoomCloseMic closeMic = new ChatRoomCloseMic();
        closeMic.userInfo = gatewayUser(seat.getAsJsonObject());
        SocketGateway.deliver(closeMic, room.get("uid").getAsInt());
    }

    /** The room's streams: the anchor's, then the seats' (rank 1 to 6). */
    private static JsonArray streams(JsonObject room) {
        return room.getAsJsonObject("sevenpLiving").getAsJsonArray("stream_list");
    }

    private static JsonElement seat(JsonObject room, int uid) {
        for (JsonElement stream : streams(room)) {
            if (stream.getAsJsonObject().get("uid").getAsInt() == uid && stream.getAsJsonObject().get("rank").getAsInt() > 0) {
                return stream;
            }
        }
        return null;
    }

    private static boolean rankTaken(JsonObject room, int rank) {
        for (JsonElement stream : streams(room)) {
            if (stream.getAsJsonObject().get("rank").getAsInt() == rank) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement applicant(JsonObject room, int uid) {
        for (JsonElement user : room.getAsJsonArray("mic_applies")) {
            if (user.getAsJsonObject().get("uid").getAsInt() == uid) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject list = new JsonObject();
        list.add("list", items);
        return list;
    }

    private static User gatewayUser(JsonObject user) {
        User gateway = new User();
        gateway.uid = user.get("uid").getAsInt();
        gateway.nickname = user.get("nickname").getAsString();
        gateway.portrait = user.has("portrait") ? user.get("portrait").getAsString() : null;
        gateway.streamSid = user.has("streamSid") ? user.get("streamSid").getAsString() : null;
        gateway.rank = user.has("rank") ? user.get("rank").getAsInt() : 0;
        return gateway;
    }

    /** The room asked for, when the token's user owns it. */
    private static JsonObject hostsRoom(LocalServer server, Map<String, String> params) {
        JsonObject room = ownRoom(server, params.get("token"));
        if (!room.get("uid").getAsString().equals(params.get("roomId"))) {
            throw new LocalServer.Failure(403, "只有房主可以管理麦位");
        }
        return room;
    }

    /** The room of the token's user: its own. */
    private static JsonObject ownRoom(LocalServer server, String token) {
        return LiveRoomEndpoints.room(server, LiveRoomEndpoints.user(server, token).get("uid").getAsString());
    }
}
