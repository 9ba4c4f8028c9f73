/*
 * Builds the landscape settings dialog around one SettingManager. Each of the four seek bars
 * starts at the stored value and hands every later move back to SettingManager. The danmu size bar
 * also posts a DanmuScaleEvent on the default EventBus, and the alpha bar also calls the listener
 * from setListener when one is set. The position radio group stores the chosen index in
 * SettingManager's danmuSetting, saves it, and asks the activity's GameHorDanmuContract.View
 * controller to apply it.
 */
package com.cydezo.module.live_room.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.event.DanmuScaleEvent;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.ControllerActivity;

/**
 * A room's settings from landscape, kept by {@link SettingManager}: the screen's brightness, the
 * volume, and the landscape danmu's size, alpha and position.
 */
public class HorLiveSettingDialog extends DialogFragment {
    /** Hears a setting changed. */
    public interface OnSettingChangeListener {
        /**
         * Gets the alpha bar's raw progress, not divided by 100 as the size event's value is; it
         * is called after SettingManager has handled the move.
         */
        void setHorDanmuAlpha(int progress);

        void applyVideoLayout(int layout);
    }

    /** What a bar's move does. */
    private interface OnProgress {
        void onProgress(SeekBar bar, int progress, boolean fromUser);
    }

    /**
     * Radio button ids in index order, and the saved danmu position is an index into this array,
     * so reordering it changes what every saved value selects.
     */
    private static final int[] POSITIONS = {R.id.rb_danmu_full, R.id.rb_danmu_top, R.id.rb_danmu_bottom};

    /**
     * Stays null until setListener is called; until then, alpha moves reach only SettingManager.
     */
    private OnSettingChangeListener listener;

    public void setListener(OnSettingChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A single instance serves every bar and the radio group, so all of them change the same
        // danmuSetting object.
        SettingManager settings = new SettingManager(requireActivity());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_hor_live_setting, null);
        bind(view, R.id.sb_brightness, settings.getBrightness(requireActivity()), settings::onBrightnessProgress);
        // Turns the volume into a percentage of the maximum with truncating integer division: a
        // current 7 of 15 gives 700 / 15 = 46.
        bind(view, R.id.sb_volume, settings.getCurrentVolume() * 100 / settings.getMaxVolume(), settings::onVolumeProgress);
        // A stored size of -1 starts the bar at 50.
        bind(view, R.id.sb_danmu_size, percent(settings.danmuSetting.sizeProgress, 0.5f), (bar, progress, fromUser) -> {
            settings.onDanmuSizeProgress(bar, progress, fromUser);
            DanmuScaleEvent event = new DanmuScaleEvent();
            // The event carries progress over 100, so progress 80 posts 0.8.
            event.value = progress / 100f;
            EventBus.getDefault().post(event);
        });
        bind(view, R.id.sb_danmu_alpha, percent(settings.danmuSetting.alphaProgress, 1f), (bar, progress, fromUser) -> {
            settings.onDanmuAlphaProgress(bar, progress, fromUser);
            if (listener != null) {
                listener.setHorDanmuAlpha(progress);
            }
        });
        RadioGroup position = view.findViewById(R.id.rg_danmu_position);
        // A negative stored position, such as -1, falls back to index 0, the first radio button.
        position.check(POSITIONS[Math.max(0, settings.danmuSetting.position)]);
        // The listener is attached after check() above, so setting the initial selection neither
        // saves nor applies anything.
        position.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < POSITIONS.length; i++) {
                if (POSITIONS[i] == checkedId) {
                    settings.danmuSetting.position = i;
                    settings.saveDanmuSetting();
                    // The cast needs the host activity to be a ControllerActivity; when no danmu
                    // controller is found, the position is only saved.
                    GameHorDanmuContract.View danmu = ((ControllerActivity) requireActivity())
                            .findController(GameHorDanmuContract.View.class);
                    if (danmu != null) {
                        danmu.applyPosition(i);
                    }
                }
            }
        });
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.room_setting_title).setView(view).create();
    }

    private static void bind(View view, int id, int progress, OnProgress onProgress) {
        SeekBar bar = view.findViewById(id);
        // Progress is set before the listener is attached, so the starting value does not call
        // onProgress.
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Forwards every change, including those with fromUser false.
                onProgress.onProgress(seekBar, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** A saved ratio (-1: none, the default then) as a bar's progress. */
    private static int percent(float saved, float byDefault) {
        // Compares against -1 exactly; a default of 0.5 becomes 50, and a saved 0.333 rounds to
        // 33.
        return Math.round((saved == -1 ? byDefault : saved) * 100);
    }
}
