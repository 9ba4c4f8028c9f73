// The daily tasks' commit of the app's server stand-in: a task of data.json's "daily_tasks" done once more counts in
// its finish_num, until it reaches its complete_num.
package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DailyTaskEndpoints {
    private DailyTaskEndpoints() {
    }

    static void register(LocalServer server) {
        server.on("/task/daily/commit", params -> {
            for (JsonElement each : server.data().getAsJsonObject("daily_tasks").getAsJsonArray("list")) {
                JsonObject task = each.getAsJsonObject();
                int finished = task.get("finish_num").getAsInt();
                if (task.get("task_id").getAsString().equals(params.get("task_id")) && finished < task.get("complete_num").getAsInt()) {
                    task.addProperty("finish_num", String.valueOf(finished + 1));
                    return null;
                }
            }
            throw new LocalServer.Failure(1, "今日任务已完成");
        });
    }
}
