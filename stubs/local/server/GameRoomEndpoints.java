// The game room's own endpoints of the server stand-in: following the room's anchor or a person of data.json's
// "people" (kept in the room's or the person's "follow"),
// the user's seeds of the day (data.json's "seed": the wait before each stage's seed and its money; the server keeps
// each user's stage and when the next seed is due), the recommendation shown when a room's anchor is not live
// (another live room of data.json's "rooms"), and the gifts that get a gift-across banner ("gift_banners").
package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GameRoomEndpoints {
    /** The stage after the day's last seed. */
    private static final int FINISHED = 7;

    private GameRoomEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/user/seed/info", params -> {
            JsonObject state = seedState(server, params.get("token"));
            JsonObject info = new JsonObject();
            info.addProperty("stage", state.get("stage").getAsInt());
            info.addProperty("count", secondsLeft(state));
            return info;
        });
        server.on("/x/user/seed/fetch", params -> {
            JsonObject state = seedState(server, params.get("token"));
            if (secondsLeft(state) > 0) {
                throw new LocalServer.Failure(1, "种子还不能领取");
            }
            int stage = state.get("stage").getAsInt();
            JsonObject seed = server.data().getAsJsonObject("seed");
            JsonObject fetched = new JsonObject();
            fetched.addProperty("money", seed.getAsJsonArray("money").get(stage - 1).getAsInt());
            state.addProperty("stage", stage + 1);
            if (stage + 1 < FINISHED) {
                state.addProperty("due", System.currentTimeMillis() + 1000L * seed.getAsJsonArray("waits").get(stage).getAsInt());
            }
            fetched.addProperty("nextStage", stage + 1);
            fetched.addProperty("nextCount", secondsLeft(state));
            return fetched;
        });
        server.on("/x/room/info/extend", params -> {
            JsonObject extend = new JsonObject();
            extend.add("isFollow", LiveRoomEndpoints.room(server, params.get("uid")).get("follow"));
            return extend;
        });
        server.on("/user/follow", params -> follow(server, params.get("fuid"), 1));
        server.on("/x/user/unfollow", params -> follow(server, params.get("uid"), 0));
        server.on("/x/room/gift/banners", params -> {
            JsonObject banners = new JsonObject();
            banners.add("list", server.data().get("gift_banners"));
            return banners;
        });
        server.on("/x/room/vod/list", params -> {
            JsonObject userInfo = new JsonObject();
            JsonObject list = new JsonObject();
            list.add("userInfo", userInfo);
            JsonObject room = null;
            for (JsonElement each : server.data().getAsJsonArray("rooms")) {
                if (each.getAsJsonObject().get("uid").getAsString().equals(params.get("anchorId"))) {
                    room = each.getAsJsonObject();
                }
            }
            // status 1: the anchor, known here, is not live
            userInfo.addProperty("status", room != null && room.get("status").getAsInt() <= 0 ? 1 : 0);
            for (JsonElement other : server.data().getAsJsonArray("rooms")) {
                JsonObject live = other.getAsJsonObject();
                if (live != room && live.get("status").getAsInt() > 0) {
                    JsonObject bean = new JsonObject();
                    bean.add("uid", live.get("uid"));
                    bean.add("cateId", live.get("categoryId"));
                    bean.add("title", live.get("title"));
                    bean.add("username", live.getAsJsonObject("user").get("nickname"));
                    bean.add("thumb", live.getAsJsonObject("user").get("portrait"));
                    bean.add("views", live.get("online"));
                    JsonObject recommend = new JsonObject();
                    recommend.addProperty("type", 1);
                    recommend.add("live", bean);
                    list.add("recommend", recommend);
                    break;
                }
            }
            return list;
        });
    }

    /** Whether the user follows the person or the room's anchor, kept in its "follow". */
    private static JsonElement follow(LocalServer server, String uid, int follow) {
        JsonElement person = FriendEndpoints.person(server.data(), Integer.parseInt(uid));
        (person != null ? person.getAsJsonObject() : LiveRoomEndpoints.room(server, uid)).addProperty("follow", follow);
        return null;
    }

    /** The user's seeds of the day: the first is due its wait after the user first asks. */
    private static JsonObject seedState(LocalServer server, String token) {
        String uid = LiveRoomEndpoints.user(server, token).get("uid").getAsString();
        JsonObject states = server.data().getAsJsonObject("seed").getAsJsonObject("users");
        if (!states.has(uid)) {
            JsonObject state = new JsonObject();
            state.addProperty("stage", 1);
            state.addProperty("due", System.currentTimeMillis()
                    + 1000L * server.data().getAsJsonObject("seed").getAsJsonArray("waits").get(0).getAsInt());
            states.add(uid, state);
        }
        JsonObject state = states.getAsJsonObject(uid);
        if (state.get("stage").getAsInt() >= FINISHED) {
            throw new LocalServer.Failure(1, "当日已领完");
        }
        return state;
    }

    private static int secondsLeft(JsonObject state) {
        if (!state.has("due") || state.get("stage").getAsInt() >= FINISHED) {
            return 0;
        }
        return (int) Math.max(0, (state.get("due").getAsLong() - System.currentTimeMillis() + 999) / 1000);
    }
}
