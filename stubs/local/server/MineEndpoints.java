// The "mine" tab's endpoints of the app's server stand-in: the signed-in user's profile (the same user the auth
// check answers with), the "apply beibei" new mark and today's tasks, from data.json.
package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/user/info", params -> {
            JsonElement user = server.data().get("user");
            if (user == null) {
                throw new LocalServer.Failure(401, "登录已过期，请重新登录");
            }
            return user;
        });
        server.on("/x/app/beibei/show", params -> orNull(server.data().get("beibei_show")));
        server.on("/task/daily/list", params -> orNull(server.data().get("daily_tasks")));
    }

    private static JsonElement orNull(JsonElement value) {
        return value == null ? JsonNull.INSTANCE : value;
    }
}
