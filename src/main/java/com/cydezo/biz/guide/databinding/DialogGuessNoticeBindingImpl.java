/*
 * Concrete binding for the guess notice dialog layout. The constructor maps six views into an
 * array, clears their tags and creates three click handlers, then calls invalidateAll, which sets
 * flag 0x2. executeBindings then attaches those handlers to firstButton, the middle button and
 * thirdButton. Clicks come back through onClick with source ids 1, 2 and 3, which call
 * previousPage, dismissDialog and nextPage on whatever dialog is set at click time. Because of
 * that, the listeners do not have to be rebound when setDialog changes the dialog.
 */
package com.cydezo.biz.guide.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.BR;
import com.cydezo.biz.guide.dialog.GuessNoticeDialog;
import com.cydezo.biz.guide.generated.callback.OnClickHandler;

import la.shanggou.live.widget.CircleIndicator;

public class DialogGuessNoticeBindingImpl extends DialogGuessNoticeBinding implements com.cydezo.biz.guide.generated.callback.OnClickHandler.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no binding expression get fixed slots, 4 and 5; slots 0 to 3 hold
    // the root and the three buttons.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.notice_content, 4);
    sViewsWithIds.put(R.id.notice_indicator, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageButton mboundView2;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  /**
   * All bits are set at construction; invalidateAll in the constructor replaces them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogGuessNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count, matching indices 0 to 5 read by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogGuessNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 is the dialog, observed in slot 0; slots 4 and 5 are the pager and the
    // indicator.
    super(bindingComponent, root, 1, (ImageButton) bindings[1], (ViewPager) bindings[4], (CircleIndicator) bindings[5], (ImageButton) bindings[3]);
    this.firstButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (ImageButton) bindings[2];
    this.mboundView2.setTag(null);
    this.thirdButton.setTag(null);
    // Links this binding to the root view; the per-view tags used for mapping were cleared just
    // above.
    setRootTag(root);
    // The second argument is the source id passed back to onClick: 2 for the middle button, 3 for
    // thirdButton, 1 for firstButton.
    mCallback4 = new OnClickHandler(this, 2);
    mCallback6 = new OnClickHandler(this, 3);
    mCallback5 = new OnClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void setDialog(@Nullable GuessNoticeDialog dialog) {
    // Observes the dialog in local slot 0, so its change notifications reach onFieldChange case 0;
    // passing null removes the observer.
    updateRegistration(0, dialog);
    this.dialog = dialog;
    synchronized(this) {
      // Marks self dirty, but executeBindings acts only on 0x2, so this rebind changes no views;
      // the click handlers read this.dialog when clicked.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.self);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared under the lock, so a setter running at the same time sets bits
      // for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the invalidateAll bit attaches listeners; e.g. flags of 0x1 from setDialog alone skip
    // this block.
    if ((dirtyFlags & 0x2L) != 0) {
      this.firstButton.setOnClickListener(mCallback5);
      this.mboundView2.setOnClickListener(mCallback4);
      this.thirdButton.setOnClickListener(mCallback6);
    }
  }
  /* flag mapping
      flag 0 (0x1L): self
      flag 1 (0x2L): viewCallback==com.cydezo.biz.guide.generated.callback.OnClickHandler.ClickCallback_DATA_INVALIDATION
    flag mapping end*/
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Plain assignment, so any pending 0x1 bit is replaced rather than kept.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDialog((com.cydezo.biz.guide.dialog.GuessNoticeDialog) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDialog(com.cydezo.biz.guide.dialog.GuessNoticeDialog Dialog, int fieldId) {
    // Only a full change notification marks the binding dirty; specific property ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.self is accepted, and a value that is not a GuessNoticeDialog throws
    // ClassCastException. Other ids return false, meaning the variable is not part of this layout.
    if (BR.self == variableId) {
      setDialog((com.cydezo.biz.guide.dialog.GuessNoticeDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;

        // Copied to a local so a setDialog(null) between the check and the call cannot cause a
        // NullPointerException.
        com.cydezo.biz.guide.dialog.GuessNoticeDialog dialog = this.dialog;
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {

          dialog.previousPage();
        }
        break;
      }
      case 2: {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;

        com.cydezo.biz.guide.dialog.GuessNoticeDialog dialog = this.dialog;
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {

          // Source id 2, the middle button, closes the dialog.
          dialog.dismissDialog();
        }
        break;
      }
      case 3: {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;

        com.cydezo.biz.guide.dialog.GuessNoticeDialog dialog = this.dialog;
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {

          // Source id 3, thirdButton, moves forward; id 1, firstButton, moves back.
          dialog.nextPage();
        }
        break;
      }
    }
  }
}
