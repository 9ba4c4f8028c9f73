/*
 * Binds the guide notice dialog layout. It maps the root, the action image and two views found by
 * id, and connects a click on the action image to the ValuableGuideDialog's onActionClick. Its
 * only binding work is attaching that click listener on a full pass; setting the dialog just
 * stores it and marks it dirty. The dialog is observed in slot 0, but only a change of all its
 * properties sets the dirty bit.
 */
package com.cydezo.module.homepage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.BR;
import com.cydezo.module.homepage.generated.callback.DataBindingClickListener;

public class IncludeDialogLiangGuideNoticeBindingImpl extends IncludeDialogLiangGuideNoticeBinding implements DataBindingClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are located by id rather than by binding tag: simple_draw goes into slot 2
        // and layout_btn into slot 3.
        sViewsWithIds.put(R.id.simple_draw, 2);
        sViewsWithIds.put(R.id.layout_btn, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public IncludeDialogLiangGuideNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the FrameLayout root, 1 the action image, and 2 and 3 the views mapped
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeDialogLiangGuideNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Only the tag-mapped views have their tags cleared here; this code leaves the two
        // id-mapped views untouched.
        this.actionImage.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new DataBindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit and the only bit executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The dialog is the only variable in this layout, so any other id returns false. A dialog
        // of a different class fails at the cast.
        if (BR.dialog == variableId) {
            setDialog((com.cydezo.module.homepage.dialog.ValuableGuideDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.cydezo.module.homepage.dialog.ValuableGuideDialog Dialog) {
        updateRegistration(0, Dialog);
        this.dialog = Dialog;
        synchronized(this) {
            // Bit 0x1 schedules a rebind, but executeBindings reads nothing from the dialog; the
            // dialog is used only when the image is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDialog((com.cydezo.module.homepage.dialog.ValuableGuideDialog) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialog(com.cydezo.module.homepage.dialog.ValuableGuideDialog Dialog, int fieldId) {
        // A change to a single property of the dialog returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so bits set during the pass trigger
            // another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener object is fixed, so it is attached only on a full pass.
            this.actionImage.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        // dialog
        com.cydezo.module.homepage.dialog.ValuableGuideDialog dialog = this.dialog;


        // With no dialog set, a click on the image does nothing.
        dialogJavaLangObjectNull = (dialog != null);
        if (dialogJavaLangObjectNull) {


            // dialog.onActionClick()
            dialog.onActionClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
