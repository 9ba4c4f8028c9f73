/*
 * Parses a JSON array response into ColorModel objects via QMJSONHelper.getList.
 */
package com.cydezo.biz.strategy.room;

import com.dravavik.live.tv.model.ColorModel;

import java.util.List;

public class ColorListParser {

    public static List<ColorModel> parseColorList(String response) {
        QMJSONHelper json = new QMJSONHelper(response);
        return json.getList(ColorModel.class);
    }
}
