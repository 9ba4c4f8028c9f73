/*
 * Resolves data-binding objects for this module's layouts and translates between layout resource
 * ids, root-view tag strings and binding-variable ids. A resource id is first mapped to a small
 * local id through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then switches on that id and
 * checks the root view's tag before building the matching binding class. getLayoutId goes the
 * other way, from a tag string to a resource id, using InnerLayoutIdLookup, while
 * convertBrIdToString names variable ids through InnerBrLookup. collectDependencies returns the
 * mappers of other packages alongside this one.
 */
package com.cydezo.module.stream;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.databinding.ActivityChatTakeBindingImpl;
import com.cydezo.module.stream.databinding.ActivityTakeBindingImpl;
import com.cydezo.module.stream.databinding.DialogAcceptGiftPkBindingImpl;
import com.cydezo.module.stream.databinding.DialogApplyGiftPkBindingImpl;
import com.cydezo.module.stream.databinding.DialogChatBanBindingImpl;
import com.cydezo.module.stream.databinding.FragmentLinkAnchorListBindingImpl;
import com.cydezo.module.stream.databinding.IncludeAdjustBeautyBindingImpl;
import com.cydezo.module.stream.databinding.IncludeCameraMenuBindingImpl;
import com.cydezo.module.stream.databinding.IncludeCameraPreviewBindingImpl;
import com.cydezo.module.stream.databinding.IncludeChatTakeEndPageBindingImpl;
import com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBindingImpl;
import com.cydezo.module.stream.databinding.IncludeLinkListBindingImpl;
import com.cydezo.module.stream.databinding.IncludeLiveAdBindingImpl;
import com.cydezo.module.stream.databinding.IncludeLiveTopBindingImpl;
import com.cydezo.module.stream.databinding.IncludeRemoteWindowBindingImpl;
import com.cydezo.module.stream.databinding.IncludeTakeContentBindingImpl;
import com.cydezo.module.stream.databinding.IncludeTakeEndPageBindingImpl;
import com.cydezo.module.stream.databinding.IncludeTakeStartPageBindingImpl;
import com.cydezo.module.stream.databinding.ItemLianmaiApplicantBindingImpl;
import com.cydezo.module.stream.databinding.ItemLinkAnchorBindingImpl;
import com.cydezo.module.stream.databinding.ItemLiveAvatarBindingImpl;
import com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 22 and serve only as switch keys in getDataBinder; none may be 0,
   * because SparseIntArray.get returns 0 for an absent key and getDataBinder reads 0 as "not one
   * of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCHATTAKE = 1;

  private static final int LAYOUT_ACTIVITYTAKE = 2;

  private static final int LAYOUT_DIALOGACCEPTGIFTPK = 3;

  private static final int LAYOUT_DIALOGAPPLYGIFTPK = 4;

  private static final int LAYOUT_DIALOGCHATBAN = 5;

  private static final int LAYOUT_FRAGMENTLINKANCHORLIST = 6;

  private static final int LAYOUT_INCLUDEADJUSTBEAUTY = 7;

  private static final int LAYOUT_INCLUDECAMERAMENU = 8;

  private static final int LAYOUT_INCLUDECAMERAPREVIEW = 9;

  private static final int LAYOUT_INCLUDECHATTAKEENDPAGE = 10;

  private static final int LAYOUT_INCLUDECHATTAKESTARTPAGE = 11;

  private static final int LAYOUT_INCLUDELINKLIST = 12;

  private static final int LAYOUT_INCLUDELIVEAD = 13;

  private static final int LAYOUT_INCLUDELIVETOP = 14;

  private static final int LAYOUT_INCLUDEREMOTEWINDOW = 15;

  private static final int LAYOUT_INCLUDETAKECONTENT = 16;

  private static final int LAYOUT_INCLUDETAKEENDPAGE = 17;

  private static final int LAYOUT_INCLUDETAKESTARTPAGE = 18;

  private static final int LAYOUT_ITEMLIANMAIAPPLICANT = 19;

  private static final int LAYOUT_ITEMLINKANCHOR = 20;

  private static final int LAYOUT_ITEMLIVEAVATAR = 21;

  private static final int LAYOUT_ITEMLIVEAVATARLIANMAI = 22;

  /**
   * Keyed by R.layout resource id, valued by the local ids above; the capacity of 22 matches the
   * 22 puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout needs four matching pieces: a local id constant, an entry here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup; if the entry here is missing,
    // getDataBinder returns null for that layout even when the other pieces exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.activity_chat_take, LAYOUT_ACTIVITYCHATTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.activity_take, LAYOUT_ACTIVITYTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.dialog_accept_gift_pk, LAYOUT_DIALOGACCEPTGIFTPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.dialog_apply_gift_pk, LAYOUT_DIALOGAPPLYGIFTPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.dialog_chat_ban, LAYOUT_DIALOGCHATBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.fragment_link_anchor_list, LAYOUT_FRAGMENTLINKANCHORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_adjust_beauty, LAYOUT_INCLUDEADJUSTBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_camera_menu, LAYOUT_INCLUDECAMERAMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_camera_preview, LAYOUT_INCLUDECAMERAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_chat_take_end_page, LAYOUT_INCLUDECHATTAKEENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_chat_take_start_page, LAYOUT_INCLUDECHATTAKESTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_link_list, LAYOUT_INCLUDELINKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_live_ad, LAYOUT_INCLUDELIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_live_top, LAYOUT_INCLUDELIVETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_remote_window, LAYOUT_INCLUDEREMOTEWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_take_content, LAYOUT_INCLUDETAKECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_take_end_page, LAYOUT_INCLUDETAKEENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.include_take_start_page, LAYOUT_INCLUDETAKESTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.item_lianmai_applicant, LAYOUT_ITEMLIANMAIAPPLICANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.item_link_anchor, LAYOUT_ITEMLINKANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.item_live_avatar, LAYOUT_ITEMLIVEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydezo.module.stream.R.layout.item_live_avatar_lianmai, LAYOUT_ITEMLIVEAVATARLIANMAI);
  }

  /**
   * Builds the binding for a single-root layout. Example: layoutId R.layout.dialog_chat_ban maps
   * to local id 5, the root tag must equal "layout/dialog_chat_ban_0", and a new
   * DialogChatBanBindingImpl is returned; the same id with any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero result means the resource id is not registered in the lookup, so the tag is never
    // read and the method falls through to null.
    if(localizedLayoutId > 0) {
      // The expected tag names both the layout and its variant with the "_0" suffix, so a view
      // inflated from a different layout is rejected instead of being bound with the wrong class.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag cannot be matched to a variant, so this
      // fails at once rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATTAKE: {
          // equals is called on the literal, so a non-String tag simply fails the comparison and
          // reaches the IllegalArgumentException below instead of causing a ClassCastException.
          if("layout/activity_chat_take_0".equals(tag)) {
            return new ActivityChatTakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_take is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAKE: {
          if("layout/activity_take_0".equals(tag)) {
            return new ActivityTakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_take is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCEPTGIFTPK: {
          if("layout/dialog_accept_gift_pk_0".equals(tag)) {
            return new DialogAcceptGiftPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_accept_gift_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPLYGIFTPK: {
          if("layout/dialog_apply_gift_pk_0".equals(tag)) {
            return new DialogApplyGiftPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_apply_gift_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATBAN: {
          if("layout/dialog_chat_ban_0".equals(tag)) {
            return new DialogChatBanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_ban is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKANCHORLIST: {
          if("layout/fragment_link_anchor_list_0".equals(tag)) {
            return new FragmentLinkAnchorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_anchor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEADJUSTBEAUTY: {
          if("layout/include_adjust_beauty_0".equals(tag)) {
            return new IncludeAdjustBeautyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_adjust_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECAMERAMENU: {
          if("layout/include_camera_menu_0".equals(tag)) {
            return new IncludeCameraMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_camera_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECAMERAPREVIEW: {
          if("layout/include_camera_preview_0".equals(tag)) {
            return new IncludeCameraPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_camera_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATTAKEENDPAGE: {
          if("layout/include_chat_take_end_page_0".equals(tag)) {
            return new IncludeChatTakeEndPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_take_end_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATTAKESTARTPAGE: {
          if("layout/include_chat_take_start_page_0".equals(tag)) {
            return new IncludeChatTakeStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_take_start_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELINKLIST: {
          if("layout/include_link_list_0".equals(tag)) {
            return new IncludeLinkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_link_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVEAD: {
          if("layout/include_live_ad_0".equals(tag)) {
            return new IncludeLiveAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_live_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVETOP: {
          if("layout/include_live_top_0".equals(tag)) {
            return new IncludeLiveTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_live_top is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREMOTEWINDOW: {
          if("layout/include_remote_window_0".equals(tag)) {
            return new IncludeRemoteWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_remote_window is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAKECONTENT: {
          if("layout/include_take_content_0".equals(tag)) {
            return new IncludeTakeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_take_content is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAKEENDPAGE: {
          if("layout/include_take_end_page_0".equals(tag)) {
            return new IncludeTakeEndPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_take_end_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAKESTARTPAGE: {
          if("layout/include_take_start_page_0".equals(tag)) {
            return new IncludeTakeStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_take_start_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIANMAIAPPLICANT: {
          if("layout/item_lianmai_applicant_0".equals(tag)) {
            return new ItemLianmaiApplicantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lianmai_applicant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINKANCHOR: {
          if("layout/item_link_anchor_0".equals(tag)) {
            return new ItemLinkAnchorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_link_anchor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEAVATAR: {
          if("layout/item_live_avatar_0".equals(tag)) {
            return new ItemLiveAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEAVATARLIANMAI: {
          if("layout/item_live_avatar_lianmai_0".equals(tag)) {
            return new ItemLiveAvatarLianmaiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_avatar_lianmai is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP; every
    // registered id either returns a binding or throws above.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views; only the first view's tag is
   * inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a registered layout with an untagged first view throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every call that passes the tag check still ends in the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a tag string into its resource id. Example:
   * "layout/item_live_avatar_0" gives R.layout.item_live_avatar. A null tag, or a tag not in the
   * map, such as one without the "_0" suffix, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers the nested class's static initializer on first use, so the tag map is
    // only built once this method is first called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id, for example 11 gives "data" and 0 gives "_all".
   * Ids outside 0 to 44 are not in the array, and SparseArray.get then returns null, which is
   * passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call that holds eleven mappers: the base-adapters mapper first,
   * then one for each listed cydezo package. The initial capacity of 11 matches these adds, so the
   * list does not grow while it is filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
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
    result.add(new com.cydezo.module.h5.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variables keyed by id. The keys form the unbroken run 0 to 44, and
   * this table is filled on first access through convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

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
      sKeys.put(10, "mirror");
      sKeys.put(11, "data");
      sKeys.put(12, "beauty");
      sKeys.put(13, "beautyString");
      sKeys.put(14, "clickUtil");
      sKeys.put(15, "title");
      sKeys.put(16, "type");
      sKeys.put(17, "roomId");
      sKeys.put(18, "privateOn");
      sKeys.put(19, "beautyWhiten");
      sKeys.put(20, "dismissListener");
      sKeys.put(21, "cityName");
      sKeys.put(22, "spotlightString");
      sKeys.put(23, "gifSwitch");
      sKeys.put(24, "locationOpen");
      sKeys.put(25, "camera");
      sKeys.put(26, "selected");
      sKeys.put(27, "beautyLevel");
      sKeys.put(28, "hasLunBo");
      sKeys.put(29, "weeklyStar");
      sKeys.put(30, "beautyRedden");
      sKeys.put(31, "shareMedia");
      sKeys.put(32, "ad2");
      sKeys.put(33, "ad1");
      sKeys.put(34, "locationOpenString");
      sKeys.put(35, "ad4");
      sKeys.put(36, "backCameraOn");
      sKeys.put(37, "mirrorString");
      sKeys.put(38, "ad3");
      sKeys.put(39, "banVm");
      sKeys.put(40, "light");
      sKeys.put(41, "online");
      sKeys.put(42, "linkIn");
      sKeys.put(43, "user");
      sKeys.put(44, "mediaInfo");
    }
  }

  /**
   * Maps each root-view tag string to its R.layout resource id. The keys must be exactly the
   * strings that getDataBinder compares against, because a tag spelled differently here would make
   * getLayoutId return 0 for a layout that getDataBinder still accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // The entries follow the same 22 layouts, in the same order, as INTERNAL_LAYOUT_ID_LOOKUP,
      // so a layout added to one table needs a matching line in the other.
      sKeys.put("layout/activity_chat_take_0", com.cydezo.module.stream.R.layout.activity_chat_take);
      sKeys.put("layout/activity_take_0", com.cydezo.module.stream.R.layout.activity_take);
      sKeys.put("layout/dialog_accept_gift_pk_0", com.cydezo.module.stream.R.layout.dialog_accept_gift_pk);
      sKeys.put("layout/dialog_apply_gift_pk_0", com.cydezo.module.stream.R.layout.dialog_apply_gift_pk);
      sKeys.put("layout/dialog_chat_ban_0", com.cydezo.module.stream.R.layout.dialog_chat_ban);
      sKeys.put("layout/fragment_link_anchor_list_0", com.cydezo.module.stream.R.layout.fragment_link_anchor_list);
      sKeys.put("layout/include_adjust_beauty_0", com.cydezo.module.stream.R.layout.include_adjust_beauty);
      sKeys.put("layout/include_camera_menu_0", com.cydezo.module.stream.R.layout.include_camera_menu);
      sKeys.put("layout/include_camera_preview_0", com.cydezo.module.stream.R.layout.include_camera_preview);
      sKeys.put("layout/include_chat_take_end_page_0", com.cydezo.module.stream.R.layout.include_chat_take_end_page);
      sKeys.put("layout/include_chat_take_start_page_0", com.cydezo.module.stream.R.layout.include_chat_take_start_page);
      sKeys.put("layout/include_link_list_0", com.cydezo.module.stream.R.layout.include_link_list);
      sKeys.put("layout/include_live_ad_0", com.cydezo.module.stream.R.layout.include_live_ad);
      sKeys.put("layout/include_live_top_0", com.cydezo.module.stream.R.layout.include_live_top);
      sKeys.put("layout/include_remote_window_0", com.cydezo.module.stream.R.layout.include_remote_window);
      sKeys.put("layout/include_take_content_0", com.cydezo.module.stream.R.layout.include_take_content);
      sKeys.put("layout/include_take_end_page_0", com.cydezo.module.stream.R.layout.include_take_end_page);
      sKeys.put("layout/include_take_start_page_0", com.cydezo.module.stream.R.layout.include_take_start_page);
      sKeys.put("layout/item_lianmai_applicant_0", com.cydezo.module.stream.R.layout.item_lianmai_applicant);
      sKeys.put("layout/item_link_anchor_0", com.cydezo.module.stream.R.layout.item_link_anchor);
      sKeys.put("layout/item_live_avatar_0", com.cydezo.module.stream.R.layout.item_live_avatar);
      sKeys.put("layout/item_live_avatar_lianmai_0", com.cydezo.module.stream.R.layout.item_live_avatar_lianmai);
    }
  }
}
