// The all-categories screen's endpoints of the app's server stand-in: the grouped categories of the index and of the
// game tab from data.json, with the user's chosen ones in their order and the recommended ones; a save keeps the
// chosen ids (each one of the mode's categories, four at most), which the next fetch returns.
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class CategoryEndpoints {
    private CategoryEndpoints() {
    }

    static void register(LocalServer server) {
        for (String mode : new String[] {"index", "game"}) {
            server.on("/x/app/category/" + mode, params -> categories(server.data(), mode));
            server.on("/x/app/category/" + mode + "/save", params -> {
                JsonArray ids = new JsonParser().parse(params.get("cateIds")).getAsJsonArray();
                if (ids.size() > 4) {
                    throw new LocalServer.Failure(1003, "最多只能添加4个分类");
                }
                for (JsonElement id : ids) {
                    if (!inGroups(server.data(), mode, id.getAsInt())) {
                        throw new LocalServer.Failure(1002, "分类已下线");
                    }
                }
                server.data().getAsJsonObject("categories").getAsJsonObject(mode).add("user", ids);
                return null;
            });
        }
    }

    private static JsonObject categories(JsonObject data, String mode) {
        JsonObject stored = data.getAsJsonObject("categories").getAsJsonObject(mode);
        JsonArray groups = new JsonArray();
        for (JsonElement group : stored.getAsJsonArray("groups")) {
            JsonArray items = new JsonArray();
            for (JsonElement id : group.getAsJsonObject().getAsJsonArray("cateList")) {
                items.add(item(data, id.getAsInt()));
            }
            JsonObject listed = new JsonObject();
            listed.add("cateGroupName", group.getAsJsonObject().get("cateGroupName"));
            listed.add("cateList", items);
            groups.add(listed);
        }
        JsonObject answer = new JsonObject();
        answer.add("userCateList", beans(data, stored.getAsJsonArray("user")));
        answer.add("cateRecommendList", beans(data, stored.getAsJsonArray("recommend")));
        answer.add(mode + "CateList", groups);
        return answer;
    }

    /** The categories of these ids as the user's or recommended ones (name for cateName). */
    private static JsonArray beans(JsonObject data, JsonArray ids) {
        JsonArray beans = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject bean = item(data, id.getAsInt()).deepCopy();
            bean.add("name", bean.remove("cateName"));
            beans.add(bean);
        }
        return beans;
    }

    private static JsonObject item(JsonObject data, int id) {
        for (JsonElement item : data.getAsJsonObject("categories").getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("cateId").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no category " + id);
    }

    private static boolean inGroups(JsonObject data, String mode, int id) {
        for (JsonElement group : data.getAsJsonObject("categories").getAsJsonObject(mode).getAsJsonArray("groups")) {
            for (JsonElement listed : group.getAsJsonObject().getAsJsonArray("cateList")) {
                if (listed.getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
