// The home's endpoints of the app's server stand-in: answers from data.json (the live rooms, and those of the
// anchors a user follows, among them) and keeps what the app sends (push ids, client ids, locations, devices seen)
// in the data, where the next requests and the tests read it.
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/udata/udata/getdata", params -> udata(server.data(), params));
        server.on("/x/app/config", params -> orNull(server.data().get("app_config")));
        server.on("/public/app/update", params -> server.data().get("app_update"));
        server.on("/x/app/push/switch", params -> server.data().get("push_switch"));
        server.on("/x/app/push/type", params -> server.data().get("push_type"));
        server.on("/user/auth/check", params -> {
            JsonElement user = server.data().get("user");
            if (user == null) {
                throw new LocalServer.Failure(401, "登录已过期，请重新登录");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("token", "token-" + user.getAsJsonObject().get("uid").getAsString() + "-" + System.nanoTime());
            // The renewed token replaces the user's old one, where the server knows it.
            for (JsonElement known : server.data().getAsJsonArray("users")) {
                if (known.getAsJsonObject().get("uid").equals(user.getAsJsonObject().get("uid"))) {
                    known.getAsJsonObject().add("token", auth.get("token"));
                }
            }
            auth.add("userInfo", user);
            return auth;
        });
        server.on("/user/cashback", params -> server.data().get("cash_back"));
        server.on("/user/no/award", params -> {
            server.data().getAsJsonObject("user").addProperty("getAward", false);
            server.data().addProperty("cash_back_auto", params.get("auto"));
            return null;
        });
        server.on("/user/push/upload", params -> keep(server.data(), "push_ids", params));
        server.on("/user/push/clientid", params -> keep(server.data(), "client_ids", params));
        server.on("/user/location/report", params -> keep(server.data(), "locations", params));
        server.on("/x/app/device/check", params -> {
            JsonArray seen = list(server.data(), "devices");
            JsonPrimitive device = new JsonPrimitive(params.get("device"));
            JsonObject answer = new JsonObject();
            answer.addProperty("flag", !seen.contains(device));
            if (!seen.contains(device)) {
                seen.add(device);
            }
            return answer;
        });
        server.on("/x/app/index/recommend", params -> server.data().get("live_rooms"));
        server.on("/x/app/index/banners", params -> server.data().get("index_banners"));
        server.on("/x/app/index/follow", params -> {
            JsonArray follows = server.data().getAsJsonObject("follows").getAsJsonArray(params.get("uid"));
            if (follows == null) {
                throw new LocalServer.Failure(401, "登录后查看关注的直播");
            }
            JsonArray rooms = new JsonArray();
            for (JsonElement room : server.data().getAsJsonArray("live_rooms")) {
                if (follows.contains(room.getAsJsonObject().get("uid"))) {
                    rooms.add(room);
                }
            }
            return rooms;
        });
        server.on("/user/wawa/prize", params -> orNull(server.data().get("wawa_prize")));
        server.on("/user/wawa/prize/receive", params -> {
            JsonElement prize = server.data().remove("wawa_prize");
            if (prize == null) {
                throw new LocalServer.Failure(404, "奖品已领取");
            }
            return prize;
        });
    }

    /** The udata values asked for (key: comma-separated keys); with multi=1 each under its key, as {data}. */
    private static JsonElement udata(JsonObject data, Map<String, String> params) {
        JsonObject values = data.getAsJsonObject("udata");
        if (!"1".equals(params.get("multi"))) {
            return orNull(values.get(params.get("key")));
        }
        JsonObject answer = new JsonObject();
        for (String key : params.get("key").split(",")) {
            if (values.has(key)) {
                JsonObject value = new JsonObject();
                value.add("data", values.get(key));
                answer.add(key, value);
            }
        }
        return answer;
    }

    private static JsonElement keep(JsonObject data, String name, Map<String, String> params) {
        JsonObject entry = new JsonObject();
        params.forEach(entry::addProperty);
        list(data, name).add(entry);
        return null;
    }

    private static JsonArray list(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static JsonElement orNull(JsonElement value) {
        return value == null ? JsonNull.INSTANCE : value;
    }
}
