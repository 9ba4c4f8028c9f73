/*
 * Parses room-info JSON into a RoomInfoModel. The bean fields come from
 * QMJSONHelper.getBeanOrDefault, and roadlist is rebuilt from "room_lines". Each line's def_mobile
 * names the key of a sub-object whose numeric keys "0" to "9" map quality levels to
 * VideoQualityModel entries. main_road comes from that sub-object's main_mobile, and the first
 * line may override it with the saved quality. Any failure is reported and null is returned.
 */
package com.cydezo.biz.strategy.room;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.ParamsUtil;
import com.dravavik.live.tv.model.RoomInfoModel;
import com.dravavik.live.tv.model.VideoQualityModel;
import com.dravavik.live.tv.model.VideoRoadLineModel;

import java.util.ArrayList;

/**
 * 解析房间信息
 */

public class RoomInfoParser {

    private static final String TAG = "RoomInfoParseUtils";

    public static RoomInfoModel parseRoomInfo(String response) {
        try {
            JsonObject jsonObject = (new JsonParser()).parse(response).getAsJsonObject();
            QMJSONHelper helper = new QMJSONHelper(jsonObject);
            RoomInfoModel roomInfoModel = helper.getBeanOrDefault(RoomInfoModel.class);
            // roadlist is always replaced, whatever the bean conversion put there.
            roomInfoModel.roadlist = new ArrayList<>();
            VideoRoadLineModel videoRoadLineModel;
            // A missing "room_lines" throws here, and the outer catch turns that into a report and
            // a null result.
            JsonArray jsonArray = jsonObject.get("room_lines").getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject oj = jsonArray.get(i).getAsJsonObject();
                videoRoadLineModel = new VideoRoadLineModel();
                videoRoadLineModel.qulityList = new SparseArray<>();
                videoRoadLineModel.def_mobile = ParamsUtil.getString(oj, "def_mobile");
                videoRoadLineModel.name = ParamsUtil.getString(oj, "name");
                // For example, def_mobile "a" selects oj["a"] as the object holding this line's
                // qualities.
                JsonObject ojMain = oj.getAsJsonObject(videoRoadLineModel.def_mobile); // 通过def_mobile字段得到当前显示的线路
                videoRoadLineModel.main_road = ParamsUtil.getInt(ojMain, "main_mobile", 0);
                // Only keys "0" to "9" are read, so a level such as "10" is ignored.
                for (int j = 0; j < 10; j++) {
                    if (ojMain.has("" + j)) {
                        VideoQualityModel destNode = ParamsUtil.fromJsonElement(ojMain.get(j + ""), VideoQualityModel.class);
                        videoRoadLineModel.qulityList.put(j, destNode);
                        int value = LineQualityUtil.getNewQuality();
                        // Applies only to the first line and a saved quality above 0, and only
                        // once that level's key has been added. For saved value 3 with keys 0 to
                        // 4, the override happens when j reaches 3 and then stays.
                        if (value > 0 && i == 0 && videoRoadLineModel.qulityList.indexOfKey(value) > -1) {
                            // 仅当保存的清晰度存在于当前列表中时才使用
                            videoRoadLineModel.main_road = value;
                        }

                    }
                }
                roomInfoModel.roadlist.add(videoRoadLineModel);
            }
            return roomInfoModel;

        } catch (Throwable e) {
            // The raw response is included in the report to help diagnose parsing failures.
            ErrorReporter.getInstance().report(9024,
                    "解析房间信息",
                    "RoomInfoParseUtils $ parseRoomInfo() { response = " + response + " }",
                    e);
        }
        return null;
    }
}
