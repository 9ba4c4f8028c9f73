package com.cydezo.module.live_room.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.cydezo.module_live_room.R;

/**
 * A room's settings from landscape: the landscape danmu's alpha.
 */
public class HorLiveSettingDialog extends DialogFragment {
    /** Hears a setting changed. */
    public interface OnSettingChangeListener {
        void setHorDanmuAlpha(int progress);

        void applyVideoLayout(int layout);
    }

    private OnSettingChangeListener listener;

    public void setListener(OnSettingChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SeekBar alpha = new SeekBar(requireContext());
        alpha.setMax(100);
        alpha.setProgress(100);
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.setHorDanmuAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.room_setting_danmu_alpha).setView(alpha).create();
    }
}
