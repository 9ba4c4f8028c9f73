/*
 * Lists the hot words from the fragment's arguments, and sends a tapped word as a danmu through
 * the activity's RoomViewModel, toasting the error's message if sending fails. A missing list
 * gives an empty dialog instead of a failure.
 */
package com.cydezo.module.live_room.dialog.hotword;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * A room's hot words (argument "key_param_hot_word"): a word chosen is sent as a danmu.
 */
public class HotWordDialog extends DialogFragment {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The unchecked cast relies on the caller having stored a serializable List of String
        // under this key.
        List<String> words = (List<String>) requireArguments().getSerializable("key_param_hot_word");
        // The click handler indexes this same list by the tapped position, so it must be the list
        // handed to setItems.
        List<String> shown = words == null ? new ArrayList<>() : words;
        // The view model is scoped to the activity, so the danmu goes through the same
        // RoomViewModel as the activity's other users of it.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.hot_word_title)
                .setItems(shown.toArray(new CharSequence[0]), (d, which) ->
                        ViewModelProviders.of(requireActivity()).get(RoomViewModel.class).sendDanmu(shown.get(which))
                                .subscribe(new ResponseSubscriber<GeneralResponse<Object>>() {
                                    @Override
                                    public void onSuccess(GeneralResponse<Object> response) {
                                    }

                                    @Override
                                    public void onFail(Throwable e) {
                                        ToastUtil.show(e.getMessage());
                                    }
                                }))
                .create();
    }
}
