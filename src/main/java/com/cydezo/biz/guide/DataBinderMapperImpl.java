/*
 * Maps this module's layout resources to their generated binding classes for Android data binding.
 * getDataBinder turns a layout resource id into a small local code through layoutCodes. It then
 * checks that the root view's tag matches that layout's expected tag string and builds the
 * matching BindingImpl; layouts it does not know give null. getLayoutId does the reverse lookup
 * from tag string to resource id, and convertBrIdToString turns a binding variable id into its
 * name. collectDependencies returns the mappers of the other modules so their layouts can be
 * resolved as well.
 */
package com.cydezo.biz.guide;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.guide.databinding.DialogGuessNoticeBindingImpl;
import com.cydezo.biz.guide.databinding.DialogGuideBindingImpl;
import com.cydezo.biz.guide.databinding.IncludeDialogLiangCashbackNoticeBindingImpl;
import com.cydezo.biz.guide.databinding.IncludeDialogWawaPrizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes 1 to 4 must match the literals stored in the static block below and the case
   * labels in getDataBinder.
   */
  private static final int DIALOG_GUESS_NOTICE_ID = 1;

  private static final int DIALOG_GUIDE_ID = 2;

  private static final int LIANG_CASHBACK_NOTICE_ID = 3;

  private static final int WAWA_PRIZE_ID = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this module",
   * which is why the local codes start at 1.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(4);

  static {
    layoutCodes.put(R.layout.dialog_guess_notice, 1);
    layoutCodes.put(R.layout.dialog_guide, 2);
    layoutCodes.put(R.layout.include_dialog_liang_cashback_notice, 3);
    layoutCodes.put(R.layout.include_dialog_wawa_prize, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry in BrIdNames, such as 4 or any negative id, give null.
    return BrIdNames.idToName.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module reads as 0 here, skips the whole block and returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless root throws rather than falling back to null, because the tag is what picks and
      // checks the binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  DIALOG_GUESS_NOTICE_ID: {
          // equals on the literal also rejects tags that are not Strings; those reach the
          // exception below with their toString form.
          if("layout/dialog_guess_notice_0".equals(tag)) {
            return new DialogGuessNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guess_notice is invalid. Received: " + tag);
        }
        case  DIALOG_GUIDE_ID: {
          if("layout/dialog_guide_0".equals(tag)) {
            return new DialogGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide is invalid. Received: " + tag);
        }
        case  LIANG_CASHBACK_NOTICE_ID: {
          if("layout/include_dialog_liang_cashback_notice_0".equals(tag)) {
            return new IncludeDialogLiangCashbackNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dialog_liang_cashback_notice is invalid. Received: " + tag);
        }
        case  WAWA_PRIZE_ID: {
          if("layout/include_dialog_wawa_prize_0".equals(tag)) {
            return new IncludeDialogWawaPrizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dialog_wawa_prize is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is mapped to 0 before unboxing so no NullPointerException
    // occurs.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a mapped layout whose first view is tagged still ends at
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holder class: the JVM builds this map only when getLayoutId first touches it. The keys are the
   * same tag strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_guess_notice_0", R.layout.dialog_guess_notice);
      sKeys.put("layout/dialog_guide_0", R.layout.dialog_guide);
      sKeys.put("layout/include_dialog_liang_cashback_notice_0", R.layout.include_dialog_liang_cashback_notice);
      sKeys.put("layout/include_dialog_wawa_prize_0", R.layout.include_dialog_wawa_prize);
    }
  }

  private static class BrIdNames {
    /**
     * Names for binding variable ids 0 to 3, read by convertBrIdToString.
     */
    static final SparseArray<String> idToName = new SparseArray<String>(5);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "self");
      idToName.put(2, "image");
      idToName.put(3, "cash");
    }
  }
}
