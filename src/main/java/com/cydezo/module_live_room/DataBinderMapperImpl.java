/*
 * Maps this module's data-binding layouts to their generated binding classes, so that an inflated
 * view gets the right binding. A layout resource id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag is compared with the one expected string for that
 * layout before the binding is constructed. getLayoutId runs the other way, from tag string to
 * resource id, and convertBrIdToString turns a binding-variable id into its name.
 * collectDependencies lists the mappers of the base adapters library and of other app modules.
 */
package com.cydezo.module_live_room;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module_live_room.databinding.DialogGuessWinBindingImpl;
import com.cydezo.module_live_room.databinding.FragmentLinkBindingImpl;
import com.cydezo.module_live_room.databinding.IncludeGuessRechargeBindingImpl;
import com.cydezo.module_live_room.databinding.IncludeGuessTopBarBindingImpl;
import com.cydezo.module_live_room.databinding.IncludeLinkLoadingBindingImpl;
import com.cydezo.module_live_room.databinding.ItemGuessResultBindingImpl;
import com.cydezo.module_live_room.databinding.ItemGuessSubjectBindingImpl;
import com.cydezo.module_live_room.databinding.ViewGuessBettingBindingImpl;
import com.cydezo.module_live_room.databinding.ViewGuessBindingImpl;
import com.cydezo.module_live_room.databinding.ViewGuessItemBindingImpl;
import com.cydezo.module_live_room.databinding.ViewGuessSubjectBindingImpl;
import com.cydezo.module_live_room.databinding.ViewLiveRectifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder treats 0 as an unknown layout; a new layout needs a new unused positive id, a
   * matching put below and its own case in the switch.
   */
  private static final int LAYOUT_DIALOGGUESSWIN = 1;

  private static final int LAYOUT_FRAGMENTLINK = 2;

  private static final int LAYOUT_INCLUDEGUESSRECHARGE = 3;

  private static final int LAYOUT_INCLUDEGUESSTOPBAR = 4;

  private static final int LAYOUT_INCLUDELINKLOADING = 5;

  private static final int LAYOUT_ITEMGUESSRESULT = 6;

  private static final int LAYOUT_ITEMGUESSSUBJECT = 7;

  private static final int LAYOUT_VIEWGUESS = 8;

  private static final int LAYOUT_VIEWGUESSBETTING = 9;

  private static final int LAYOUT_VIEWGUESSITEM = 10;

  private static final int LAYOUT_VIEWGUESSSUBJECT = 11;

  private static final int LAYOUT_VIEWLIVERECTIFY = 12;

  /**
   * Keyed by layout resource id, valued by the local ids above; the capacity of 12 matches the
   * twelve layouts entered in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guess_win, LAYOUT_DIALOGGUESSWIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link, LAYOUT_FRAGMENTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_guess_recharge, LAYOUT_INCLUDEGUESSRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_guess_top_bar, LAYOUT_INCLUDEGUESSTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_link_loading, LAYOUT_INCLUDELINKLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guess_result, LAYOUT_ITEMGUESSRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guess_subject, LAYOUT_ITEMGUESSSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guess, LAYOUT_VIEWGUESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guess_betting, LAYOUT_VIEWGUESSBETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guess_item, LAYOUT_VIEWGUESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guess_subject, LAYOUT_VIEWGUESSSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_rectify, LAYOUT_VIEWLIVERECTIFY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout not in the table get returns 0, the check fails and null is returned;
    // R.layout.view_guess, for example, gives 8, which selects LAYOUT_VIEWGUESS.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is what identifies the layout here, so an untagged view of a known
      // layout throws rather than silently getting no binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; any other tag for a known layout throws
      // IllegalArgumentException naming the received tag, so a renamed layout must be renamed in
      // its case too.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGGUESSWIN: {
          if("layout/dialog_guess_win_0".equals(tag)) {
            return new DialogGuessWinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guess_win is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINK: {
          if("layout/fragment_link_0".equals(tag)) {
            return new FragmentLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGUESSRECHARGE: {
          if("layout/include_guess_recharge_0".equals(tag)) {
            return new IncludeGuessRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_guess_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGUESSTOPBAR: {
          if("layout/include_guess_top_bar_0".equals(tag)) {
            return new IncludeGuessTopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_guess_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELINKLOADING: {
          if("layout/include_link_loading_0".equals(tag)) {
            return new IncludeLinkLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_link_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUESSRESULT: {
          if("layout/item_guess_result_0".equals(tag)) {
            return new ItemGuessResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_guess_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUESSSUBJECT: {
          if("layout/item_guess_subject_0".equals(tag)) {
            return new ItemGuessSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_guess_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGUESS: {
          // Example: a view inflated from view_guess carrying the tag "layout/view_guess_0" gets a
          // ViewGuessBindingImpl tied to the given component.
          if("layout/view_guess_0".equals(tag)) {
            return new ViewGuessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_guess is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGUESSBETTING: {
          if("layout/view_guess_betting_0".equals(tag)) {
            return new ViewGuessBettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_guess_betting is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGUESSITEM: {
          if("layout/view_guess_item_0".equals(tag)) {
            return new ViewGuessItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_guess_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGUESSSUBJECT: {
          if("layout/view_guess_subject_0".equals(tag)) {
            return new ViewGuessSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_guess_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERECTIFY: {
          if("layout/view_live_rectify_0".equals(tag)) {
            return new ViewLiveRectifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rectify is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id outside the table; null tells the caller this mapper has no
    // binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays are answered with null before any lookup, so views[0] below is always
    // in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout this overload only checks that the first view has a tag and then
    // returns null; no binding is built from several root views here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if(tag == null) {
      return 0;
    }
    // Reverse of the tag checks in getDataBinder: "layout/fragment_link_0" yields
    // R.layout.fragment_link, and any string not in the table yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: id 13 gives "user"; an id without an entry, such as 15, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 12 equals the number of mappers added below; each call creates new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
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
    return result;
  }

  /**
   * Holder class, so the id-to-name table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 16 leaves room above the 15 entries, ids 0 to 14.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 is named "_all"; ids 1 to 14 each map to one variable name, with no gaps.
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
      sKeys.put(10, "item");
      sKeys.put(11, "isLandscape");
      sKeys.put(12, "data");
      sKeys.put(13, "user");
      sKeys.put(14, "mediaInfo");
    }
  }

  /**
   * Holder class for the tag-to-resource-id table that only getLayoutId uses; its keys must stay
   * equal to the tag strings tested in getDataBinder, or the two directions disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/dialog_guess_win_0", R.layout.dialog_guess_win);
      sKeys.put("layout/fragment_link_0", R.layout.fragment_link);
      sKeys.put("layout/include_guess_recharge_0", R.layout.include_guess_recharge);
      sKeys.put("layout/include_guess_top_bar_0", R.layout.include_guess_top_bar);
      sKeys.put("layout/include_link_loading_0", R.layout.include_link_loading);
      sKeys.put("layout/item_guess_result_0", R.layout.item_guess_result);
      sKeys.put("layout/item_guess_subject_0", R.layout.item_guess_subject);
      sKeys.put("layout/view_guess_0", R.layout.view_guess);
      sKeys.put("layout/view_guess_betting_0", R.layout.view_guess_betting);
      sKeys.put("layout/view_guess_item_0", R.layout.view_guess_item);
      sKeys.put("layout/view_guess_subject_0", R.layout.view_guess_subject);
      sKeys.put("layout/view_live_rectify_0", R.layout.view_live_rectify);
    }
  }
}
