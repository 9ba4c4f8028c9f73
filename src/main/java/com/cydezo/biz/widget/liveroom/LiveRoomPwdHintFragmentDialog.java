/*
 * Shows an AlertDialog with a numeric, masked field and passes the entered text to the listener on
 * confirm, or reports a close.
 */
package com.cydezo.biz.widget.liveroom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for a locked room's password.
 */
public class LiveRoomPwdHintFragmentDialog extends DialogFragment {
    public interface OnPwdListener {
        /**
         * Receives the text exactly as typed, which may be empty.
         */
        void onConfirm(String password);

        void onClose();
    }

    private OnPwdListener listener;

    public static LiveRoomPwdHintFragmentDialog newInstance() {
        return new LiveRoomPwdHintFragmentDialog();
    }

    public void setOnPwdListener(OnPwdListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Digits-only input, shown masked as it is typed.
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return new AlertDialog.Builder(requireContext())
                .setTitle("请输入房间密码")
                .setView(input)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm(input.getText().toString());
                    }
                })
                .setNegativeButton("关闭", (d, which) -> {
                    if (listener != null) {
                        listener.onClose();
                    }
                })
                .create();
    }
}
