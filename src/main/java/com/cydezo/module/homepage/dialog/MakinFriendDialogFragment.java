/*
 * A DialogFragment that shows a room's title under a fixed heading, with an enter button that
 * calls back the listener and a later button that only closes it. The title travels in the
 * arguments Bundle, so it survives the fragment being recreated. The listener does not survive, so
 * the host must set it again.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.homepage.R;

/**
 * Tells the user that their own chat room is live, and offers to enter it.
 */
public class MakinFriendDialogFragment extends DialogFragment {
    public interface OnEnterRoomListener {
        void onEnterRoom();
    }

    private static final String ARG_TITLE = "title";

    private OnEnterRoomListener onEnterRoomListener;
    private String title;

    public static MakinFriendDialogFragment newInstance(NewRoomInfoModel room) {
        MakinFriendDialogFragment fragment = new MakinFriendDialogFragment();
        // The title is also kept in the field, but onCreateDialog reads it again from the
        // arguments whenever they exist.
        fragment.title = room.title;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, room.title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEnterRoomListener(OnEnterRoomListener listener) {
        onEnterRoomListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.homepage_room_live)
                .setMessage(title)
                .setPositiveButton(R.string.homepage_enter_room, (dialog, which) -> {
                    // After recreation the listener is null unless the host sets it again, so the
                    // tap then only closes the dialog.
                    if (onEnterRoomListener != null) {
                        onEnterRoomListener.onEnterRoom();
                    }
                })
                .setNegativeButton(R.string.homepage_update_later, null)
                .create();
    }
}
