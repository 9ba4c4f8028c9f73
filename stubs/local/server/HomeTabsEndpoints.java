// The endpoints of the home's messages and make-friend pages in the app's server stand-in: the message assistant's
// hosting of the user's private messages and the make-friend chat rooms, a page at a time, from data.json.
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeTabsEndpoints {
    private static final int PAGE_SIZE = 10;

    private HomeTabsEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/x/account/message/hosting", params -> server.data().get("message_hosting"));
        server.on("/x/app/friend/rooms", params -> {
            JsonArray rooms = server.data().getAsJsonArray("chat_rooms");
            JsonArray page = new JsonArray();
            int first = Integer.parseInt(params.get("page")) * PAGE_SIZE;
            for (int i = first; i < Math.min(first + PAGE_SIZE, rooms.size()); i++) {
                page.add(rooms.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", page);
            answer.addProperty("total", rooms.size());
            answer.addProperty("size", PAGE_SIZE);
            return answer;
        });
    }
}
