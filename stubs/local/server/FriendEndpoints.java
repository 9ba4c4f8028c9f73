// The nearby and friend home pages' endpoints of the app's server stand-in: the people of data.json near the asked
// place, nearest first and a page at a time, and their profiles; the friend home's posts ("dynamics") of the asked
// gender a page at a time; whether the user and a person have blocked each other (the person's "block", 0 to 3).
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FriendEndpoints {
    private static final int PAGE_SIZE = 10;

    private FriendEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/friend/nearby", params -> nearby(server.data(), params));
        server.on("/public/user/info", params -> {
            JsonObject users = new JsonObject();
            users.add("user", person(server.data(), Integer.parseInt(params.get("uid"))));
            return users;
        });
        server.on("/x/friend/dynamic", params -> {
            int gender = Integer.parseInt(params.get("gender"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement dynamic : server.data().getAsJsonArray("dynamics")) {
                if (gender == 0 || dynamic.getAsJsonObject().get("gender").getAsInt() == gender) {
                    found.add(dynamic.getAsJsonObject());
                }
            }
            return page(found, params);
        });
        server.on("/user/block/check", params -> {
            JsonObject block = new JsonObject();
            JsonObject person = person(server.data(), Integer.parseInt(params.get("uid"))).getAsJsonObject();
            block.addProperty("isBlock", person.has("block") ? person.get("block").getAsInt() : 0);
            return block;
        });
    }

    private static JsonElement nearby(JsonObject data, Map<String, String> params) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lon = Double.parseDouble(params.get("lon"));
        } catch (RuntimeException e) {
            throw new LocalServer.Failure(400, "位置无效");
        }
        int gender = "man".equals(params.get("sex")) ? 1 : "woman".equals(params.get("sex")) ? 2 : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement person : data.getAsJsonArray("people")) {
            if (gender == 0 || person.getAsJsonObject().get("gender").getAsInt() == gender) {
                found.add(person.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingDouble(person -> Math.hypot(person.get("lat").getAsDouble() - lat,
                person.get("lon").getAsDouble() - lon)));
        return page(found, params);
    }

    /** The asked page (from 0) of found, and how many were found. */
    private static JsonElement page(List<JsonObject> found, Map<String, String> params) {
        JsonArray page = new JsonArray();
        int from = Integer.parseInt(params.get("page")) * PAGE_SIZE;
        found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        answer.addProperty("total", found.size());
        return answer;
    }

    static JsonElement person(JsonObject data, int uid) {
        for (JsonElement person : data.getAsJsonArray("people")) {
            if (person.getAsJsonObject().get("uid").getAsInt() == uid) {
                return person;
            }
        }
        return null;
    }
}
