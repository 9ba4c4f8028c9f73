/*
 * Keeps the chat start page's views in step with its ChatTakeStartPageController. The controller
 * is observed as local field 0, and its property changes set dirty bits in onFieldChange.
 * executeBindings then redraws only the views whose bits are set, and all clicks go through one
 * dispatcher keyed by view index. The first pass runs with only the listener bit, which installs
 * the listeners and fills every view.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The chat room's start page's bindings: the location's text and switch, the share channels'
 * images (the chosen one lit), hiding the location's switch, and the clicks on the location, the
 * password, the channels, hiding the location, the start and the close, each handed to "self".
 */
public class IncludeChatTakeStartPageBindingImpl extends IncludeChatTakeStartPageBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Array order ties views to channels: channelViews[i] is bindings[3 + i] with click id 3 + i. So
   * view index 3 is QQ and index 6 is WEIXIN_CIRCLE.
   */
  private static final SHARE_MEDIA[] CHANNELS = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

  static {
    // The title field has an id but no expression, so mapBindings finds it by id at slot 10. It is
    // handed to the superclass and is not bound here.
    sViewsWithIds.put(R.id.et_live_title, 10);
  }

  @NonNull
  private final TextView mboundView1;
  private final ImageButton[] channelViews = new ImageButton[4];
  @NonNull
  private final TextView mboundView7;
  @NonNull
  private final View mboundView8;
  @NonNull
  private final View mboundView9;

  public IncludeChatTakeStartPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 11 slots hold the root at 0, the bound views at 1 to 9 and the title field at 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private IncludeChatTakeStartPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields, which is the controller alone.
    super(bindingComponent, root, 1, (ImageButton) bindings[2], (android.widget.EditText) bindings[10]);
    ((View) bindings[0]).setTag(null);
    this.btnPassword.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    for (int i = 0; i < channelViews.length; i++) {
      // Each cast needs the layout's views 3 to 6 to be ImageButtons, in the order of CHANNELS.
      channelViews[i] = (ImageButton) bindings[3 + i];
      channelViews[i].setTag(null);
    }
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (View) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (View) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags rather than adding to them. 0x20 is part of every mask in
      // executeBindings, so this forces a full pass, listeners included.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.self == variableId) {
      setSelf((ChatTakeStartPageController) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setSelf(@Nullable ChatTakeStartPageController Self) {
    // Registers the new controller as observed field 0 in place of any previous one, so its
    // notifyPropertyChanged calls reach onFieldChange. Setting null, as release does, stops that
    // and blanks the views on the next pass.
    updateRegistration(0, Self);
    this.mSelf = Self;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.self);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // BR._all maps to 0x1, which every value mask contains, so notifyChange redraws all values.
    // Example: BR.locating gives 0x4, which hits only mask 0x25, the location's selected state. An
    // unknown property gives 0 and returns false.
    long flag = fieldId == BR._all ? 0x1L : fieldId == BR.locationText ? 0x2L : fieldId == BR.locating ? 0x4L
        : fieldId == BR.shareMedia ? 0x8L : fieldId == BR.locationShown ? 0x10L : 0;
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    return flag != 0;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are taken and cleared under the lock, so a change made during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChatTakeStartPageController self = mSelf;
    if ((dirtyFlags & 0x23L) != 0) {
      // self.locationText
      TextViewBindingAdapter.setText(this.mboundView1, self == null ? null : self.getLocationText());
    }
    if ((dirtyFlags & 0x25L) != 0) {
      // self.locating
      this.mboundView1.setSelected(self != null && self.isLocating());
    }
    if ((dirtyFlags & 0x29L) != 0) {
      // self.shareMedia == SHARE_MEDIA.X ? @drawable/module_stream_share_on : @drawable/module_stream_share_off
      SHARE_MEDIA shareMedia = self == null ? null : self.getShareMedia();
      for (int i = 0; i < channelViews.length; i++) {
        // Only the chosen channel's view gets the lit image. With shareMedia WEIXIN only
        // channelViews[2] is on, and with no self or no choice all four are off.
        ChatTakeStartPageController.setImageSrc(channelViews[i],
            shareMedia == CHANNELS[i] ? R.drawable.module_stream_share_on : R.drawable.module_stream_share_off);
      }
    }
    if ((dirtyFlags & 0x31L) != 0) {
      // self.locationShown
      this.mboundView7.setSelected(self != null && self.isLocationShown());
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // Listeners are set only on a full pass. They read mSelf when clicked, so a later setSelf
      // needs no new listeners.
      this.mboundView1.setOnClickListener(v -> _internalCallbackOnClick(1, v));
      this.btnPassword.setOnClickListener(v -> _internalCallbackOnClick(2, v));
      for (int i = 0; i < channelViews.length; i++) {
        int sourceId = 3 + i;
        channelViews[i].setOnClickListener(v -> _internalCallbackOnClick(sourceId, v));
      }
      this.mboundView7.setOnClickListener(v -> _internalCallbackOnClick(7, v));
      this.mboundView8.setOnClickListener(v -> _internalCallbackOnClick(8, v));
      this.mboundView9.setOnClickListener(v -> _internalCallbackOnClick(9, v));
    }
  }

  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ChatTakeStartPageController self = mSelf;
    // Clicks after release, when self is null, do nothing.
    if (self == null) {
      return;
    }
    if (sourceId == 1) {
      self.toggleLocation();
    } else if (sourceId == 2) {
      self.checkPassword();
    } else if (sourceId < 7) {
      // Ids 3 to 6 select CHANNELS[sourceId - 3]; for example 5 selects WEIXIN.
      self.setShareMedia(CHANNELS[sourceId - 3]);
    } else if (sourceId == 7) {
      self.toggleOption();
    } else if (sourceId == 8) {
      self.onStartClicked(callbackArg_0);
    } else {
      // Id 9, the close view, lands here, as would any id not handled above.
      self.finishTakeActivity();
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): self
      flag 1 (0x2L): self.locationText
      flag 2 (0x4L): self.locating
      flag 3 (0x8L): self.shareMedia
      flag 4 (0x10L): self.locationShown
      flag 5 (0x20L): null
  flag mapping end*/
}
