/*
 * Puts the dialog's variables on screen. Each setter stores its value, sets a dirty bit and
 * requests a rebind, and executeBindings later reads those bits to update only the views whose
 * inputs changed. The button list controls the text and visibility of the button row, the config
 * supplies the title and content, and the dialog is read only when one of the two buttons is
 * clicked. Clicks reach _internalCallbackOnClick through two DataBindingClickListener objects with
 * ids 1 and 2. The dialog is also observed, so a change of all its properties marks it dirty.
 */
package com.cydezo.module.homepage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.homepage.BR;
import com.cydezo.module.homepage.generated.callback.DataBindingClickListener;

public class IncludeDialogLiangBindingBindingImpl extends IncludeDialogLiangBindingBinding implements DataBindingClickListener.ClickHandler {

    /**
     * Both are null: there are no included layouts, and no view is mapped by id, so only views
     * carrying binding tags are collected.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public IncludeDialogLiangBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots from the view tree, and the private constructor then takes
        // each view out of its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeDialogLiangBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields, and slot 0 of those holds the dialog. View
        // slots 0, 2 and 1 become the card, content and title views of the base class.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to map the views are cleared once each view is stored in its field.
        this.cardView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[3];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        // Marks the root so the Data Binding library can find this binding from the view.
        setRootTag(root);
        // listeners
        mCallback10 = new DataBindingClickListener(this, 2);
        mCallback9 = new DataBindingClickListener(this, 1);
        // Starts with the 0x8 bit set, so the first executeBindings updates every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass because every branch in executeBindings also
                // tests it: 0xa for buttons, 0xc for config and 0x8 for the listeners.
                mDirtyFlags = 0x8L;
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
        // Routes a generic variable id to its typed setter. It returns false when this layout has
        // no such variable, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.buttons == variableId) {
            setButtons((java.util.List<com.dravavik.live.tv.model.DialogButtonModel>) variable);
        }
        else if (BR.dialog == variableId) {
            setDialog((com.cydezo.module.homepage.dialog.BindingDialog) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.dravavik.live.tv.model.DialogConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtons(@Nullable java.util.List<com.dravavik.live.tv.model.DialogButtonModel> Buttons) {
        this.buttons = Buttons;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute the button texts and visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.buttons);
        super.requestRebind();
    }
    @Override
    public void setDialog(@Nullable com.cydezo.module.homepage.dialog.BindingDialog Dialog) {
        // Observable slot 0 watches the dialog; setting a new dialog moves the watch to the new
        // object.
        updateRegistration(0, Dialog);
        this.dialog = Dialog;
        synchronized(this) {
            // Bit 0x1 requests a rebind, but no view update in executeBindings depends on it,
            // because the dialog is read only at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable com.dravavik.live.tv.model.DialogConfig Config) {
        this.config = Config;
        synchronized(this) {
            // Bit 0x4 makes the next pass refresh the title and content.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observable slot 0, the dialog, is watched; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDialog((com.cydezo.module.homepage.dialog.BindingDialog) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialog(com.cydezo.module.homepage.dialog.BindingDialog Dialog, int fieldId) {
        // Only a change reported for all of the dialog's properties marks it dirty. A change to a
        // single property returns false and causes no rebind.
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
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so the whole pass works from one snapshot even if a
        // setter runs meanwhile.
        java.util.List<com.dravavik.live.tv.model.DialogButtonModel> buttons = this.buttons;
        java.lang.String buttonsGet0Button = null;
        java.lang.String buttonsGet1Button = null;
        int buttonsSize = 0;
        com.dravavik.live.tv.model.DialogButtonModel buttonsGet0 = null;
        com.dravavik.live.tv.model.DialogButtonModel buttonsGet1 = null;
        com.dravavik.live.tv.model.DialogConfig config = this.config;
        java.lang.String configContent = null;
        java.lang.String configTitle = null;
        boolean buttonsSizeGreaterThan0 = false;
        boolean buttonsSizeGreaterThan1 = false;
        boolean buttonsSizeEqualsZero = false;
        int buttonsSizeGreaterThan0VISIBLEGONE = 0;
        int buttonsSizeGreaterThan1VISIBLEGONE = 0;
        int buttonsSizeEqualsZeroGONEVISIBLE = 0;

        // Runs when the buttons changed (0x2) or on a full pass (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                // getFromList returns null for an index past the end, so a one-item list leaves
                // buttonsGet1 null without an exception. A null list leaves the size at 0.
                if (buttons != null) {
                    // read buttons.get(1)
                    buttonsGet1 = androidx.databinding.ViewDataBinding.getFromList(buttons, 1);
                    // read buttons.size()
                    buttonsSize = buttons.size();
                    // read buttons.get(0)
                    buttonsGet0 = androidx.databinding.ViewDataBinding.getFromList(buttons, 0);
                }

                if (buttonsGet1 != null) {
                    // read buttons.get(1).button
                    buttonsGet1Button = buttonsGet1.button;
                }

                // read buttons.size() > 0
                buttonsSizeGreaterThan0 = buttonsSize > 0;
                // read buttons.size() > 1
                buttonsSizeGreaterThan1 = buttonsSize > 1;
                // read buttons.size() == 0
                buttonsSizeEqualsZero = buttonsSize == 0;
            if((dirtyFlags & 0xaL) != 0) {
                if(buttonsSizeGreaterThan0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(buttonsSizeGreaterThan1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(buttonsSizeEqualsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                if (buttonsGet0 != null) {
                    // read buttons.get(0).button
                    buttonsGet0Button = buttonsGet0.button;
                }

                // read buttons.size() > 0 ? View.VISIBLE : View.GONE
                buttonsSizeGreaterThan0VISIBLEGONE = ((buttonsSizeGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read buttons.size() > 1 ? View.VISIBLE : View.GONE
                buttonsSizeGreaterThan1VISIBLEGONE = ((buttonsSizeGreaterThan1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read buttons.size() == 0 ? View.GONE : View.VISIBLE
                buttonsSizeEqualsZeroGONEVISIBLE = ((buttonsSizeEqualsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when the config changed (0x4) or on a full pass.
        if ((dirtyFlags & 0xcL) != 0) {

                // A null config leaves both strings null, so the title and content are overwritten
                // with null rather than keeping their old text.
                if (config != null) {
                    // read config.content
                    configContent = config.content;
                    // read config.title
                    configTitle = config.title;
                }
        }

        // Example with one button: size 1 makes mboundView0 and the first button VISIBLE with that
        // button's text, while the plain View mboundView5 and the second button are GONE. With an
        // empty or null list, mboundView0 is GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView0.setVisibility(buttonsSizeEqualsZeroGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, buttonsGet0Button);
            this.mboundView3.setVisibility(buttonsSizeGreaterThan0VISIBLEGONE);
            this.mboundView5.setVisibility(buttonsSizeGreaterThan1VISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, buttonsGet1Button);
            this.mboundView6.setVisibility(buttonsSizeGreaterThan1VISIBLEGONE);
        }
        // The listener objects never change, so they are attached only on a full pass and not on
        // every variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView3.setOnClickListener(mCallback9);
            this.mboundView6.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, configContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, configTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the numbers given to the two DataBindingClickListener objects in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                java.util.List<com.dravavik.live.tv.model.DialogButtonModel> buttons = this.buttons;
                com.cydezo.module.homepage.dialog.BindingDialog dialog = this.dialog;
                // A click is ignored unless both the dialog and the button list are set. If the
                // list is shorter than the button's index, getFromList hands null to the dialog.
                if (dialog != null && buttons != null) {
                    // dialog.onFirstButtonClick(buttons.get(0))
                    dialog.onFirstButtonClick(androidx.databinding.ViewDataBinding.getFromList(buttons, 0));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                java.util.List<com.dravavik.live.tv.model.DialogButtonModel> buttons = this.buttons;
                com.cydezo.module.homepage.dialog.BindingDialog dialog = this.dialog;
                if (dialog != null && buttons != null) {
                    // dialog.onSecondButtonClick(buttons.get(1))
                    dialog.onSecondButtonClick(androidx.databinding.ViewDataBinding.getFromList(buttons, 1));
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): buttons
        flag 2 (0x4L): config
        flag 3 (0x8L): null
        flag 4 (0x10L): buttons.size() > 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): buttons.size() > 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): buttons.size() == 0 ? View.GONE : View.VISIBLE
        flag 7 (0x80L): buttons.size() == 0 ? View.GONE : View.VISIBLE
        flag 8 (0x100L): buttons.size() > 1 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): buttons.size() > 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
