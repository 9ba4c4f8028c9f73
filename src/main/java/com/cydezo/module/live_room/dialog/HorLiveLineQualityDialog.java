/*
 * Builds a list of the room's lines when the dialog is created. The list joins, in order, the
 * lines of every RoomLines entry marked as the default CDN in the room view model's current room
 * info. A tapped line's quality is saved through LineQualityUtil. The listener, if one was set
 * before showing, is told to switch to the line and then to show it as current.
 */
package com.cydezo.module.live_room.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.Line;
import com.dravavik.live.tv.model.RoomLines;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines (qualities) of the room's default CDN to choose from in landscape; the choice is kept.
 */
public class HorLiveLineQualityDialog extends DialogFragment {
    /** Hears a line chosen. */
    public interface OnLineChangeListener {
        void showCurrentLine(Line line);

        void switchLine(Line line);
    }

    private OnLineChangeListener listener;

    public void setListener(OnLineChangeListener listener) {
        this.listener = listener;
    }

    /**
     * first is ignored; every show uses the same fragment tag.
     */
    public void showDialog(FragmentActivity activity, boolean first) {
        show(activity.getSupportFragmentManager(), "horLiveLineQualityDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no room info or no lines, the list stays empty and the dialog shows a title with no
        // items.
        List<Line> lines = new ArrayList<>();
        NewRoomInfoModel roomInfo = ViewModelProviders.of(requireActivity()).get(RoomViewModel.class).getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.lines != null) {
            for (RoomLines roomLines : roomInfo.lines) {
                // When more than one entry is marked as the default CDN, their lines are appended
                // one after another.
                if (roomLines.defaultCdn && roomLines.lines != null) {
                    lines.addAll(roomLines.lines);
                }
            }
        }
        CharSequence[] names = new CharSequence[lines.size()];
        for (int i = 0; i < names.length; i++) {
            // names[i] matches lines.get(i), so the tapped index maps straight back to its line.
            names[i] = lines.get(i).name;
        }
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.room_setting_line)
                .setItems(names, (d, which) -> {
                    Line line = lines.get(which);
                    // Saved before the listener is called, so the choice is kept even when no
                    // listener is set.
                    LineQualityUtil.saveNewQuality(line.quality);
                    if (listener != null) {
                        // The line is switched first, then shown as the current one.
                        listener.switchLine(line);
                        listener.showCurrentLine(line);
                    }
                }).create();
    }
}
