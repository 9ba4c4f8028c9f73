/*
 * Shows the room's title and one dismiss button, with the message chosen by whether the user
 * follows the anchor. Both values travel in the fragment's arguments, so they are still there
 * after re-creation.
 */
package com.cydezo.module.live_room.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The room's anchor is not live: the room's title, and whether the user follows the anchor.
 */
public class ChatRoomAnchorNoPlayDialogFragment extends DialogFragment {
    public static ChatRoomAnchorNoPlayDialogFragment newInstance(int uid, String cover, String title, boolean following) {
        ChatRoomAnchorNoPlayDialogFragment fragment = new ChatRoomAnchorNoPlayDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("following", following);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = requireArguments().getString("title");
        // getBoolean returns false when the key is absent, which picks the shorter message; the
        // button has no listener and only dismisses.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(requireArguments().getBoolean("following") ? "主播还没开播，开播后会通知你" : "主播还没开播")
                .setPositiveButton("知道了", null)
                .create();
    }
}
