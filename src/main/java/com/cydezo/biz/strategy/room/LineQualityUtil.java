package com.cydezo.biz.strategy.room;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.LogUtil;
import com.dravavik.live.tv.model.Line;
import com.dravavik.live.tv.model.RoomLines;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 选择清晰度
 */
public class LineQualityUtil {

    private final static String TAG = "NewLineQualityUtil";

    /**
     * 保存本地保存的列表清晰度
     *
     * @param quality
     */
    public static void saveColumnQuality(int quality) {
        PreferenceHelper.getDefault().putInt("SAVE_QUALITY_COLUMN", quality);
    }

    /**
     * 保存横屏的清晰度
     *
     * @param quality
     */
    public static void saveRowQuality(int quality) {
        PreferenceHelper.getDefault().putInt("SAVE_QUALITY_ROW", quality);
    }

    /**
     * 保存新的清晰度
     *
     * @param quality
     */
    public static void saveNewQuality(int quality) {
        PreferenceHelper.getDefault().putInt("NEW_SAVE_QUALITY", quality);
    }

    /**
     * 得到存储的清晰度
     *
     * @return
     */
    public static int getColumnQuality() {
        // -1 means no quality has been saved yet; the same holds for the row and new keys.
        return PreferenceHelper.getDefault().getInt("SAVE_QUALITY_COLUMN", -1);
    }

    /**
     * 得到横屏的清晰度
     *
     * @return
     */
    public static int getRowQuality() {
        return PreferenceHelper.getDefault().getInt("SAVE_QUALITY_ROW", -1);
    }

    /**
     * 得到新的清晰度
     *
     * @return
     */
    public static int getNewQuality() {
        return PreferenceHelper.getDefault().getInt("NEW_SAVE_QUALITY", -1);
    }

    /**
     * 选择清晰度
     *
     * @param roomLines
     * @return
     */
    public static int chooseQuality(RoomLines roomLines) {
        // Keeps the saved quality only if some line of this room offers it (or if roomLines is null);
        // otherwise returns the room's main_mobile. With nothing saved, -1 matches only if a line reports -1.
        int mCurrentQuality;
        //获取各个线路的清晰度
        List<Integer> qualityList = new ArrayList<>();
        qualityList.clear();
        if (roomLines != null) {
            for (Line videoRoadLine : roomLines.lines) {
                qualityList.add(videoRoadLine.quality);
            }
        }
        //得到本地存储的上次选择的清晰度
        mCurrentQuality = getNewQuality();
        LogUtil.info(TAG, "选择的清晰度是：mCurrentQuality == " + mCurrentQuality);
        if (qualityList.contains(mCurrentQuality)) {
            return mCurrentQuality;
        } else {
            return roomLines != null ? roomLines.main_mobile : mCurrentQuality;
        }
    }
}
