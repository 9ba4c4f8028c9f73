/*
 * Tells the user they were put out of the room, in a dialog that can only be closed with its
 * button. The button calls OnConfirmListener.onConfirm when a listener was set.
 */
package com.cydezo.module.live_room.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The user was put out of the room (the same account entered it elsewhere).
 */
public class ChatRoomLoginOutRoomDialogFragment extends DialogFragment {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    public static ChatRoomLoginOutRoomDialogFragment newInstance() {
        return new ChatRoomLoginOutRoomDialogFragment();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment, which applies it to the dialog it shows, so back presses and
        // outside taps do not dismiss it and the button is the only way out.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage("你的账号已在其他设备进入房间")
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .create();
    }
}
