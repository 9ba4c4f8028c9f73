/*
 * Maps data binding layouts and binding ids for this package and lists the other modules' mappers,
 * which the data binding library also consults. TAG_REQUIRED_IDS and the layout tag map are both
 * empty, so both getDataBinder overloads return null and getLayoutId returns 0. Only
 * convertBrIdToString yields values, from the fixed id-to-name table in InnerBrLookup.
 */
package com.dravavik.live.tv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This map is empty, so get returns the default 0 for every layoutId and the tag checks below
   * never throw.
   */
  private static final SparseIntArray TAG_REQUIRED_IDS = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (TAG_REQUIRED_IDS.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (TAG_REQUIRED_IDS.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, and with the tag map empty every tag does.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 53; for example, 23 gives "roomId" and 0
    // gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of the 18 dependency mappers is built on each call, sized exactly to them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.gift.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.guide.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.live.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.rectify.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
    result.add(new com.cydezo.module.awesome.DataBinderMapperImpl());
    result.add(new com.cydezo.module.h5.DataBinderMapperImpl());
    result.add(new com.cydezo.module.homepage.DataBinderMapperImpl());
    result.add(new com.cydezo.module.search.DataBinderMapperImpl());
    result.add(new com.cydezo.module.setting.DataBinderMapperImpl());
    result.add(new com.cydezo.module.stream.DataBinderMapperImpl());
    result.add(new com.cydezo.module.userpage.DataBinderMapperImpl());
    result.add(new com.cydezo.module_live_room.DataBinderMapperImpl());
    return result;
  }

  /**
   * The static block fills the table when this holder class is first used, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 55 leaves room above the 54 entries, ids 0 to 53.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(55);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "self");
      sKeys.put(2, "image");
      sKeys.put(3, "cash");
      sKeys.put(4, "user1");
      sKeys.put(5, "isAnchor");
      sKeys.put(6, "user2");
      sKeys.put(7, "isShowing");
      sKeys.put(8, "starlight");
      sKeys.put(9, "user3");
      sKeys.put(10, "dialogButtons");
      sKeys.put(11, "dialogConfig");
      sKeys.put(12, "resultString");
      sKeys.put(13, "stateString");
      sKeys.put(14, "pushOn");
      sKeys.put(15, "user");
      sKeys.put(16, "mirror");
      sKeys.put(17, "data");
      sKeys.put(18, "beauty");
      sKeys.put(19, "beautyString");
      sKeys.put(20, "clickUtil");
      sKeys.put(21, "title");
      sKeys.put(22, "type");
      sKeys.put(23, "roomId");
      sKeys.put(24, "privateOn");
      sKeys.put(25, "beautyWhiten");
      sKeys.put(26, "dismissListener");
      sKeys.put(27, "cityName");
      sKeys.put(28, "spotlightString");
      sKeys.put(29, "gifSwitch");
      sKeys.put(30, "locationOpen");
      sKeys.put(31, "camera");
      sKeys.put(32, "selected");
      sKeys.put(33, "beautyLevel");
      sKeys.put(34, "hasLunBo");
      sKeys.put(35, "weeklyStar");
      sKeys.put(36, "beautyRedden");
      sKeys.put(37, "shareMedia");
      sKeys.put(38, "ad2");
      sKeys.put(39, "ad1");
      sKeys.put(40, "locationOpenString");
      sKeys.put(41, "ad4");
      sKeys.put(42, "backCameraOn");
      sKeys.put(43, "mirrorString");
      sKeys.put(44, "ad3");
      sKeys.put(45, "banVm");
      sKeys.put(46, "light");
      sKeys.put(47, "online");
      sKeys.put(48, "linkIn");
      sKeys.put(49, "mediaInfo");
      sKeys.put(50, "diamondString");
      sKeys.put(51, "topFans");
      sKeys.put(52, "item");
      sKeys.put(53, "isLandscape");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Empty with capacity 0, so no layout tag is registered in this mapper.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
