package com.dravavik.live.luckyredpacket.fragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The lucky red packet's dialog; nothing in this tree opens it, and only its listener's type is used.
 */
public class LuckyRedPacketDialogFragment extends DialogFragment {

    /** The dialog's taps: open the packet, see all who got one, enter the room. */
    public interface LuckyClickListener {
        void onInitViewFinish();

        void openClick(View v);

        void seeAllClick();

        void enterClick();
    }
}
