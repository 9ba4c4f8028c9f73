package com.cydezo.module.live_room.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The host's mic manager of a chat room (anchor and room).
 */
public class ChatRoomLinkManagerDialogFragment extends DialogFragment {
    public static ChatRoomLinkManagerDialogFragment newInstance(String anchorUid, String roomId, String streamRoomId) {
        ChatRoomLinkManagerDialogFragment fragment = new ChatRoomLinkManagerDialogFragment();
        Bundle args = new Bundle();
        args.putString("anchorUid", anchorUid);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle("连麦管理").setPositiveButton("关闭", null).create();
    }
}
