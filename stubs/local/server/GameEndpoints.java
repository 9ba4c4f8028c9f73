// The game list's endpoints of the app's server stand-in: its rows, recommended anchors and ads from data.json; an
// anchor reserved by a user leaves the anchors the next fetch gives; ad monitor requests are kept in the data.
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class GameEndpoints {
    private GameEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/app/game/list", params -> server.data().get("game_list"));
        server.on("/x/app/game/ads", params -> server.data().get("game_ads"));
        server.on("/x/app/game/anchors", params -> {
            JsonArray anchors = new JsonArray();
            for (JsonElement anchor : server.data().getAsJsonArray("game_anchors")) {
                if (!reserved(server.data()).contains(anchor.getAsJsonObject().get("rid"))) {
                    anchors.add(anchor);
                }
            }
            return anchors;
        });
        server.on("/x/app/anchor/reserve", params -> {
            JsonPrimitive rid = new JsonPrimitive(params.get("rid"));
            if (reserved(server.data()).contains(rid)) {
                throw new LocalServer.Failure(1001, "已经预约过该主播");
            }
            reserved(server.data()).add(rid);
            return null;
        });
        server.on("/ad/monitor", params -> {
            JsonObject hit = new JsonObject();
            params.forEach(hit::addProperty);
            list(server.data(), "ad_monitors").add(hit);
            return null;
        });
    }

    private static JsonArray reserved(JsonObject data) {
        return list(data, "reserved_anchors");
    }

    private static JsonArray list(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }
}
