// The sign-in's endpoint of the app's server stand-in: a phone number signs in as the user of data.json's "users" with
// that mobile, answered with the user and its token, and that user becomes the signed-in "user" that the profile, the
// auth check and the user's own room answer with; an unknown number is refused.
package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/user/login/phone", params -> {
            for (JsonElement user : server.data().getAsJsonArray("users")) {
                JsonObject found = user.getAsJsonObject().deepCopy();
                if (found.has("mobile") && found.get("mobile").getAsString().equals(params.get("mobile"))) {
                    JsonObject answer = new JsonObject();
                    answer.add("token", found.remove("token"));
                    answer.add("userInfo", found);
                    server.data().add("user", found);
                    return answer;
                }
            }
            throw new LocalServer.Failure(1004, "该手机号未注册");
        });
    }
}
