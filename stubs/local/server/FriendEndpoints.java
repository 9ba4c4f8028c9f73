// The nearby pages' endpoints of the app's server stand-in: the people of data.json near the asked place, nearest
// first and a page at a time, and their profiles.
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
        JsonArray page = new JsonArray();
        int from = Integer.parseInt(params.get("page")) * PAGE_SIZE;
        found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        answer.addProperty("total", found.size());
        return answer;
    }

    private static JsonElement person(JsonObject data, int uid) {
        for (JsonElement person : data.getAsJsonArray("people")) {
            if (person.getAsJsonObject().get("uid").getAsInt() == uid) {
                return person;
            }
        }
        return null;
    }
}
