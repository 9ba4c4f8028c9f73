/*
 * Concrete guide binding. It takes the root RelativeLayout and the image view from a two-slot
 * mapping, and on each rebind passes the stored image value to GuideDialog.setImageSrc for the
 * image view. setImage sets flag 0x2 and invalidateAll sets 0x4, and executeBindings applies the
 * image when either bit is set. setDialog only stores the reference.
 */
package com.cydezo.biz.guide.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.guide.BR;
import com.cydezo.biz.guide.dialog.GuideDialog;

public class DialogGuideBindingImpl extends DialogGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * All bits are set at construction; invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the image view at 1; there are no id-only views because
        // sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setImage(int Image) {
        // The value is stored before the dirty bit, so the rebind it requests reads the new value.
        this.image = Image;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Override
    public void setDialog(@Nullable GuideDialog Dialog) {
        // Sets no flag and asks for no rebind; nothing in executeBindings reads the dialog.
        this.dialog = Dialog;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int Image = 0;
        synchronized (this) {
            // Read and cleared under the lock so concurrent setters mark the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Image = image;
        // 0x6 is 0x2 | 0x4. The first pass after the constructor has 0x4 and applies the image, 0
        // if it was never set; setImage brings 0x2. Flag 0x1 alone, from onChangeDialog, skips
        // this step.
        if ((dirtyFlags & 0x6L) != 0) {

            com.cydezo.biz.guide.dialog.GuideDialog.setImageSrc(this.imageView, Image);
        }
    }

    /* flag mapping
        flag 0 (0x1L): self
        flag 1 (0x2L): Image
      flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDialog((com.cydezo.biz.guide.dialog.GuideDialog) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDialog(com.cydezo.biz.guide.dialog.GuideDialog Dialog, int fieldId) {
        // Only a full change notification marks the binding dirty; other property ids return
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.image == variableId) {
            // Casting Object to int unboxes an Integer: null throws NullPointerException and a
            // non-Integer throws ClassCastException.
            setImage((int) variable);
        } else if (BR.self == variableId) {
            setDialog((com.cydezo.biz.guide.dialog.GuideDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
