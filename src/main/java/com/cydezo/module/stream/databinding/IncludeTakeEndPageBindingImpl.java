/*
 * Shows the figures of a LiveCloseInfo as one formatted text and routes the end page's clicks to
 * its TakeEndPageController. Passes are scheduled only by setSelf, setCloseInfo and invalidateAll.
 * The controller is registered as an observable, but its property changes never set a dirty bit.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.TakeEndPageController;
import com.dravavik.live.tv.model.LiveCloseInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The end page's bindings: the figures of closeInfo, and the clicks on the share channels and the
 * close, each handed to "self".
 */
public class IncludeTakeEndPageBindingImpl extends IncludeTakeEndPageBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * channelViews[i] is bindings[2 + i] with click id 2 + i, so the layout's views 2 to 5 must
   * follow this channel order.
   */
  private static final SHARE_MEDIA[] CHANNELS = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

  static {
    // The avatar has an id but no expression; it is found at slot 7 and handed to the superclass.
    sViewsWithIds.put(R.id.iv_avatar, 7);
  }

  @NonNull
  private final TextView mboundView1;
  private final View[] channelViews = new View[4];
  @NonNull
  private final View mboundView6;

  public IncludeTakeEndPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 slots hold the root at 0, the bound views at 1 to 6 and the avatar at 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private IncludeTakeEndPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (ImageView) bindings[7]);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    for (int i = 0; i < channelViews.length; i++) {
      channelViews[i] = (View) bindings[2 + i];
      channelViews[i].setTag(null);
    }
    this.mboundView6 = (View) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x4 is set, but both masks in executeBindings include it, so the first pass fills the
      // text and installs the listeners.
      mDirtyFlags = 0x4L;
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
      setSelf((TakeEndPageController) variable);
    } else if (BR.closeInfo == variableId) {
      setCloseInfo((LiveCloseInfo) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setSelf(@Nullable TakeEndPageController Self) {
    updateRegistration(0, Self);
    // The new controller is read at click time by _internalCallbackOnClick; the 0x1 bit it sets
    // matches no mask, so nothing is redrawn.
    this.mSelf = Self;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.self);
    super.requestRebind();
  }

  @Override
  public void setCloseInfo(@Nullable LiveCloseInfo CloseInfo) {
    // The LiveCloseInfo is not observed, so changing its fields afterwards shows nothing until
    // setCloseInfo is called again.
    this.mCloseInfo = CloseInfo;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.closeInfo);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false drops every notification from the registered controller.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveCloseInfo closeInfo = mCloseInfo;
    // Runs for a new closeInfo or a full pass. A null closeInfo clears the text; otherwise
    // duration, viewers, new fans and income fill stream_close_info in that order.
    if ((dirtyFlags & 0x6L) != 0) {
      // @string/stream_close_info(closeInfo.duration, closeInfo.viewers, closeInfo.newFans, closeInfo.income)
      TextViewBindingAdapter.setText(this.mboundView1, closeInfo == null ? null : mboundView1.getResources().getString(
          R.string.stream_close_info, closeInfo.duration, closeInfo.viewers, closeInfo.newFans, closeInfo.income));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      for (int i = 0; i < channelViews.length; i++) {
        int sourceId = 2 + i;
        // Each lambda captures its own sourceId, so bindings[4], with id 4, shares to WEIXIN.
        channelViews[i].setOnClickListener(v -> _internalCallbackOnClick(sourceId, v));
      }
      this.mboundView6.setOnClickListener(v -> _internalCallbackOnClick(6, v));
    }
  }

  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    TakeEndPageController self = mSelf;
    if (self == null) {
      return;
    }
    // Ids 2 to 5 share to CHANNELS[sourceId - 2]; id 6 and any other value close.
    if (sourceId < 6) {
      self.shareTo(CHANNELS[sourceId - 2]);
    } else {
      self.onCloseClicked(callbackArg_0);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): self
      flag 1 (0x2L): closeInfo
      flag 2 (0x4L): null
  flag mapping end*/
}
