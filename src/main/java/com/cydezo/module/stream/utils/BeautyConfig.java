/*
 * Supplies beauty-filter settings: default strengths as constants, and readers for the category,
 * filter type and per-feature parameter lists saved in the "Constant" preference store.
 * getBeautyFaceList returns the saved JSON list when one exists and otherwise falls back to
 * getDefaultBeautyList, which builds three groups of BeautyParam entries. The static fields are
 * shared by every caller in the process, and selectedCategory also serves as the fallback for the
 * saved category.
 */
package com.cydezo.module.stream.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.beauty.BeautyParam;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ParamsUtil;

import java.util.ArrayList;

/**
 * access local disk
 */
public class BeautyConfig {
    public static final int SMOOTH_DEFAULT = 85;
    public static final int WHITEN_DEFAULT = 85;

    public static final int FACE_SLIM_DEFAULT = 20;
    public static final int FACE_SMALL_DEFAULT = 40;
    public static final int CHEEK_DEFAULT = 10;

    public static final int EYE_DISTANCE_DEFAULT = 0;
    public static final int EYE_ANGLE_DEFAULT = 0;
    public static final int BIG_EYE_DEFAULT = 40;

    public static final int NOSE_THIN_DEFAULT = 0;
    public static final int NOSE_LONG_DEFAULT = 0;
    public static final int NOSE_WING_DEFAULT = 0;
    public static final int NOSE_TIP_DEFAULT = 0;

    public static final int MOUTH_SMALL_DEFAULT = 0;
    public static final int MOUTH_POSITION_DEFAULT = 0;
    public static final int JAW_DEFAULT = 0;
    public static final int CHIN_DEFAULT = 0;

    public static final int SHARPEN_DEFAULT = 0;

    public static final int CATEGORY_SKIN = 1;
    public static final int CATEGORY_FACE = 2;
    public static final int CATEGORY_EYE = 3;
    public static final int CATEGORY_NOSE = 4;
    public static final int CATEGORY_MOUTH = 5;

    /**
     * Starts at 0, the int default, until a caller assigns it; getBeautyCategory returns it when
     * no category has been saved.
     */
    public static int selectedCategory;

    public static int faceCategoryId = 1;
    public static int eyeCategoryId = 2;

    public static int filterTypeDefault = 3;

    /**
     * Multiplies scale by baseScale(base); since baseScale returns 1 for every base, the result
     * equals scale, so scaledValue(85, 1) and scaledValue(0, 1) both give 1.
     */
    public static int scaledValue(int base, int scale) {
        return baseScale(base) * scale;
    }

    public static int baseScale(int base) {
        return 1;
    }


    /**
     * Reads the saved category from the "Constant" store and falls back to the current
     * selectedCategory, so the fallback changes whenever that static field is reassigned.
     */
    public static int getBeautyCategory() {
        return PreferenceHelper.getInstance("Constant").getInt("PARAMS_BEAUTY_CATEGORY", selectedCategory);
    }

    public static ArrayList<ArrayList<BeautyParam>> getBeautyFaceList() {
        String rawParams = PreferenceHelper.getInstance("Constant").getString("PARAMS_BEAUTY_FACE");
        // A null or empty stored string yields a freshly built default list; otherwise the JSON is
        // decoded through a TypeToken so the nested generic type ArrayList<ArrayList<BeautyParam>>
        // survives erasure.
        if (TextUtils.isEmpty(rawParams)) {
            return getDefaultBeautyList();
        }
        return ParamsUtil.fromJson(rawParams,
                new TypeToken<ArrayList<ArrayList<BeautyParam>>>() {
                });
    }

    public static int getBeautyFilterType() {
        // The fallback is the literal 3, not filterTypeDefault, so reassigning that field does not
        // change what is returned when nothing is saved.
        return PreferenceHelper.getInstance("Constant").getInt("PARAMS_BEAUTY_FILTER_TYPE", 3);
    }

    public static ArrayList<ArrayList<BeautyParam>> getDefaultBeautyList() {
        // Builds a new list on every call, with three groups in fixed order: index 0 holds ids 0
        // and 1, index 1 holds ids 2 to 6, and index 2 holds ids 7 to 15, so ids are unique and
        // consecutive across groups.
        ArrayList<ArrayList<BeautyParam>> lists = new ArrayList<>();
        ArrayList<BeautyParam> list;
        ArrayList<BeautyParam> skin = new ArrayList<>();
        skin.add(new BeautyParam("美肤", 0, BeautyConfig.scaledValue(BeautyConfig.SMOOTH_DEFAULT, 1), BeautyConfig.SMOOTH_DEFAULT, 0, false, 0, 100));
        skin.add(new BeautyParam("美白", 1, BeautyConfig.scaledValue(BeautyConfig.SMOOTH_DEFAULT, 1), BeautyConfig.SMOOTH_DEFAULT, 0, false, 0, 100));

        list = new ArrayList<>();
        // The last two arguments are 0 and 100 for the first three entries of this group and -100
        // and 100 for the entries whose default is 0; only the first entry here and the first
        // entry of the next group pass true for the boolean argument.
        list.add(new BeautyParam("窄脸", 2, BeautyConfig.scaledValue(BeautyConfig.FACE_SLIM_DEFAULT, 1), BeautyConfig.FACE_SLIM_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_00, true, 0, 100));
        list.add(new BeautyParam("小脸", 3, BeautyConfig.scaledValue(BeautyConfig.FACE_SMALL_DEFAULT, 1), BeautyConfig.FACE_SMALL_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_01, false, 0, 100));
        list.add(new BeautyParam("瘦颚骨", 4, BeautyConfig.scaledValue(BeautyConfig.CHEEK_DEFAULT, 1), BeautyConfig.CHEEK_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_02, false, 0, 100));
        list.add(new BeautyParam("额高", 5, BeautyConfig.scaledValue(0, 1), 0, R.drawable.biz_widget_icon_beauty_mking_03, false, -100, 100));
        list.add(new BeautyParam("额宽", 6, BeautyConfig.scaledValue(0, 1), 0, R.drawable.biz_widget_icon_beauty_mking_04, false, -100, 100));

        // Captures the face group before list is pointed at a new ArrayList, so the later adds
        // cannot reach it.
        ArrayList<BeautyParam> face = list;

        list = new ArrayList<>();
        list.add(new BeautyParam("大眼", 7, BeautyConfig.scaledValue(BeautyConfig.BIG_EYE_DEFAULT, 1), BeautyConfig.BIG_EYE_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_00, true, 0, 100));
        list.add(new BeautyParam("眼距", 8, BeautyConfig.scaledValue(BeautyConfig.EYE_DISTANCE_DEFAULT, 1), BeautyConfig.EYE_DISTANCE_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_01, false, -100, 100));
        list.add(new BeautyParam("眼角", 9, BeautyConfig.scaledValue(BeautyConfig.EYE_ANGLE_DEFAULT, 1), BeautyConfig.EYE_ANGLE_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_02, false, -100, 100));
        list.add(new BeautyParam("瘦鼻", 10, BeautyConfig.scaledValue(BeautyConfig.NOSE_THIN_DEFAULT, 1), BeautyConfig.NOSE_THIN_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_03, false, -100, 100));
        list.add(new BeautyParam("长鼻", 11, BeautyConfig.scaledValue(BeautyConfig.NOSE_LONG_DEFAULT, 1), BeautyConfig.NOSE_LONG_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_04, false, -100, 100));
        list.add(new BeautyParam("窄鼻梁", 12, BeautyConfig.scaledValue(BeautyConfig.NOSE_WING_DEFAULT, 1), BeautyConfig.NOSE_WING_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_05, false, -100, 100));
        list.add(new BeautyParam("小嘴", 13, BeautyConfig.scaledValue(BeautyConfig.MOUTH_SMALL_DEFAULT, 1), BeautyConfig.MOUTH_SMALL_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_06, false, -100, 100));
        list.add(new BeautyParam("嘴位", 14, BeautyConfig.scaledValue(BeautyConfig.MOUTH_POSITION_DEFAULT, 1), BeautyConfig.MOUTH_POSITION_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_07, false, -100, 100));
        list.add(new BeautyParam("下巴", 15, BeautyConfig.scaledValue(BeautyConfig.CHIN_DEFAULT, 1), BeautyConfig.CHIN_DEFAULT, R.drawable.biz_widget_icon_beauty_small_adjust_08, false, -100, 100));

        ArrayList<BeautyParam> eye = list;

        lists.add(skin);
        lists.add(face);
        lists.add(eye);

        return lists;
    }
}
