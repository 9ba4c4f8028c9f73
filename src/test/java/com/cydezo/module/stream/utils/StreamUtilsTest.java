/*
 * Checks the go-live helpers on their own. BeautyConfig returns default beauty settings until
 * values are stored in the Constant preferences, the beauty tab layout starts with its first tab
 * selected, ClickUtil opens the common web page route with the room appended to an ad URL, and
 * NobleUrlBuilder puts the anchor's fields into a page URL's query.
 */
package com.cydezo.module.stream.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.widget.beauty.BeautyParam;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.widget.BeautyItemTabView;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The go-live module's helpers, as the pages of the larger program (not in the tree) call them. */
public class StreamUtilsTest extends AppTestBase {
    @Test
    public void theBeautySettingsAreTheStoredOnesOrTheDefaults() {
        // The defaults have three categories of 2, 5 and 9 items, the first item of the second
        // category selected, a minimum of -100 on the second item of the third category, and
        // filter type 3.
        ArrayList<ArrayList<BeautyParam>> defaults = BeautyConfig.getBeautyFaceList();
        assertEquals(3, defaults.size());
        assertEquals(List.of(2, 5, 9), List.of(defaults.get(0).size(), defaults.get(1).size(), defaults.get(2).size()));
        assertEquals("窄脸", defaults.get(1).get(0).name);
        assertTrue(defaults.get(1).get(0).selected);
        assertEquals(-100, (int) defaults.get(2).get(1).minValue);
        assertEquals(3, BeautyConfig.getBeautyFilterType());

        defaults.get(0).get(0).progress = 60;
        // A changed progress is stored as JSON under PARAMS_BEAUTY_FACE together with a filter
        // type and a category, and the later reads return these stored values instead of the
        // defaults.
        PreferenceHelper.getInstance("Constant").put("PARAMS_BEAUTY_FACE", new Gson().toJson(defaults))
                .put("PARAMS_BEAUTY_FILTER_TYPE", 5).put("PARAMS_BEAUTY_CATEGORY", BeautyConfig.CATEGORY_EYE);
        assertEquals(60, BeautyConfig.getBeautyFaceList().get(0).get(0).progress);
        assertEquals(5, BeautyConfig.getBeautyFilterType());
        assertEquals(BeautyConfig.CATEGORY_EYE, BeautyConfig.getBeautyCategory());
    }

    @Test
    public void theBeautyTabsComeFromTheirLayoutAndLightWhenChosen() {
        ViewGroup panel = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.include_adjust_beauty, null);
        // The skin tab comes first and is selected on inflation; a tab's first child is visible
        // only while that tab is selected.
        BeautyItemTabView skin = (BeautyItemTabView) panel.getChildAt(0);
        BeautyItemTabView face = (BeautyItemTabView) panel.getChildAt(1);
        assertEquals(BeautyConfig.CATEGORY_SKIN, skin.getTabId());
        assertTrue(skin.isSelected());
        assertEquals(View.VISIBLE, skin.getChildAt(0).getVisibility());
        assertEquals(View.GONE, face.getChildAt(0).getVisibility());
        face.setSelected(true);
        assertEquals(View.VISIBLE, face.getChildAt(0).getVisibility());
    }

    @Test
    public void anAdOpensItsPageWithTheRoomAndANoblePageNamesTheAnchor() {
        TestSupport.probeRoute("/h5/common/webview");
        // Because the URL already has a query, the room is appended as rid after an ampersand, and
        // the page is marked shareable.
        new ClickUtil(app).openWebPage("https://m.example.com/act.html?a=1", 10086);
        Intent web = TestSupport.started().get(0);
        assertEquals("https://m.example.com/act.html?a=1&rid=10086", web.getStringExtra("web"));
        assertTrue(web.getBooleanExtra("shareable", false));

        ParamNoble noble = new ParamNoble();
        noble.anchorID = 10086;
        noble.anchorNo = "10086";
        noble.anchorName = "小示例";
        noble.weight = 300;
        noble.otherParam = List.of(new Pair<>("from", "room"));
        // The built URL carries anchorID, anchorName, weight, screen 0 and each extra pair as
        // query parameters.
        Uri page = Uri.parse(NobleUrlBuilder.buildNobleUrlWithScreen(noble));
        assertEquals("10086", page.getQueryParameter("anchorID"));
        assertEquals("小示例", page.getQueryParameter("anchorName"));
        assertEquals("0", page.getQueryParameter("screen"));
        assertEquals("300", page.getQueryParameter("weight"));
        assertEquals("room", page.getQueryParameter("from"));
    }
}
