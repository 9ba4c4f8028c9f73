/*
 * Shows a one-button guide dialog; its button calls onClose on the GuideListener given to
 * setGuideListener, or does nothing if none was set.
 */
package com.cydezo.module.live_room.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The first visit's guide to a chat room: its notice tells how the room is played.
 */
public class RoomChatGuideDialog extends DialogFragment {
    private NobleImGuideDialog.GuideListener listener;

    public void setGuideListener(NobleImGuideDialog.GuideListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("点击房间玩法，看看这里怎么玩")
                .setPositiveButton("知道了", (d, which) -> {
                    // Only the positive button reaches onClose, so closing the dialog by back
                    // press or an outside tap does not call it.
                    if (listener != null) {
                        listener.onClose();
                    }
                })
                .create();
    }
}
