/*
 * An on/off switch with a setOpened call as another name for setChecked.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A setting's on/off switch.
 */
public class SwitchView extends SwitchCompat {
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A change of state reaches the switch's checked-change listener, as any setChecked call
     * would.
     */
    public void setOpened(boolean opened) {
        setChecked(opened);
    }
}
