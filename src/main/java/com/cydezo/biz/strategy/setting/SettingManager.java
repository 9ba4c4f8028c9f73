/*
 * Backs a player settings panel. Each switch or seek-bar callback updates its view, writes a
 * preference and, for several switches, notifies the rest of the app through BroadcastSender or
 * EventBus. Values are kept in the "config", "Constant" and default preference stores and in a
 * DanmuSettingModel from the model store, while volume goes straight to the music stream.
 * buildPlaySetting reads all of these back into one PlaySettingBean. The sleep-timer flag is
 * static, so every instance shares it.
 */
package com.cydezo.biz.strategy.setting;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.cydezo.biz.core.event.BackPlayEvent;
import com.cydezo.lib.util.BrightnessUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.widget.SwitchView;
import com.dravavik.live.tv.boradcast.BroadcastSender;
import com.dravavik.live.tv.model.DanmuSettingModel;
import com.dravavik.live.tv.model.PlaySettingBean;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.BaseCleanActivity;

public class SettingManager {

    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;

    public static boolean sleepTimerEnabled = false;
    public static int playState = 0;
    public static String lastSettingKey;

    public DanmuSettingModel danmuSetting;
    AudioManager audioManager;
    public PlaySettingBean playSetting;

    private final BaseCleanActivity activity;
    private Context context;

    /**
     * The Context must be a BaseCleanActivity, or the cast throws ClassCastException. audioManager
     * is set before getPlaySetting because buildPlaySetting reads the current and maximum music
     * volume. playSetting is always null at this point, so the constructor always builds the
     * snapshot.
     */
    public SettingManager(Context context) {
        activity = (BaseCleanActivity)context;
        this.context = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        danmuSetting = PreferenceHelper.modelStore().getModel(DanmuSettingModel.class);
        if (playSetting == null) {
            getPlaySetting();
        }
    }

    public int getBrightness(Activity activity) {
        int nowBrightnessValue;
        // When "light" reads as -1, the system brightness is used instead. Otherwise the stored
        // float is truncated, so 180.6 gives 180.
        if (PreferenceHelper.getInstance("Constant").getFloat("light") == -1) {
            nowBrightnessValue = (int)BrightnessUtils.getScreenBrightness(activity);
        } else {
            nowBrightnessValue = (int)PreferenceHelper.getInstance("Constant").getFloat("light");
        }
        return nowBrightnessValue;
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void onDanmuSizeProgress(SeekBar seekBar, int progress, boolean fromUser) {
        // Divides the seek position by 100, so 75 gives 0.75, and saves the whole model on every
        // change.
        danmuSetting.sizeProgress = (float)progress / 100;
        saveDanmuSetting();
    }

    public int readSystemBrightness() {
        int brightValue = 0;
        try {
            // Copies the system brightness into "light" so that later reads use it. If the setting
            // is missing, the method returns 0 and stores nothing.
            brightValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            PreferenceHelper.getInstance("Constant").put("light", (float)brightValue);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightValue;
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void saveDanmuSetting() {
        PreferenceHelper.modelStore().saveModel(danmuSetting);
    }

    /**
     * 启用礼物卡
     */
    public void enableGiftCard(SwitchView setting_gift) {
        PreferenceHelper.getDefault().put("gift_card_open", true);
        BroadcastSender.send("BROAD_ACTION_GIFTCARD_OPEN");
        setting_gift.setOpened(false);
    }

    /**
     * 切换后台播放
     */
    public void toggleBackPlay(SwitchView setting_backp) {
        // Applies the stored state rather than flipping it. "1", which is also the default, opens
        // back play, and any other value closes it.
        String backp = PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1");
        if (backp.equals("1")) {
            openBackPlay(setting_backp);
        } else {
            closeBackPlay(setting_backp);
        }
    }

    public void toggleGesture(SwitchView setting_gesture) {
        // Follows the same pattern with a boolean. A missing value counts as true and opens
        // gestures.
        if (PreferenceHelper.getDefault().getBoolean("gesture_open", true)) {
            openGesture(setting_gesture);
        } else {
            disableGesture(setting_gesture);
        }
    }

    /**
     * 切换礼物卡
     */
    public void toggleGiftCard(SwitchView setting_gift) {
        if (PreferenceHelper.getDefault().getBoolean("gift_card_open", false)) {
            enableGiftCard(setting_gift);
        } else {
            disableGiftCard(setting_gift);
        }
    }

    /**
     * 切换硬解和缓冲停顿
     */
    public void toggleHardware(SwitchView setting_hard) {
        // Passes post as true, so neither branch broadcasts. Only the switch and the stored value
        // are set.
        String hard = PreferenceHelper.getInstance("config").getString("IS_HARDWARE", "1");
        if (hard.equals("1")) {
            openHardware(setting_hard, true);
        } else {
            closeHardware(setting_hard, true);
        }
    }

    /**
     * 拖动调整亮度滚动条
     */
    public void onBrightnessProgress(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress goes straight to applyBrightness, which divides it by 255. It is then
        // stored as "light" for getBrightness and buildPlaySetting.
        applyBrightness((float)progress);
        seekBar.setProgress(progress);
        PreferenceHelper.getInstance("Constant").put("light", (float)progress);
    }

    /**
     * 打开后台播放
     */
    public void openBackPlay(SwitchView setting_backp) {
        setting_backp.setOpened(true);
        // Back-play state is announced on EventBus, while the gesture, gift-card, sleep and
        // hardware switches use BroadcastSender.
        EventBus.getDefault().post(new BackPlayEvent(true));
        PreferenceHelper.getInstance("config").put("IS_BACK_OPEN", "1");

    }

    public void openGesture(SwitchView setting_gesture) {
        PreferenceHelper.getDefault().put("gesture_open", true);
        setting_gesture.setOpened(true);
        BroadcastSender.send("BROAD_GESTURE_SWITCH_CHANGED");
    }

    /**
     * 停用礼物卡
     */
    public void disableGiftCard(SwitchView setting_gift) {
        PreferenceHelper.getDefault().put("gift_card_open", false);
        BroadcastSender.send("BROAD_ACTION_GIFTCARD_CLOSE");
        setting_gift.setOpened(true);
    }

    public void applyBrightness(Float brightness) {
        // 应用屏幕亮度改变
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 clears the override, so the window follows the system brightness. The Float is
        // unboxed here, so a null value throws.
        if (brightness == -1) {
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Other values are read on a 0–255 scale, and 0 or below is raised to 1. So 128 gives
            // about 0.50 and 0 gives 1/255, about 0.004.
            attributes.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(attributes);
    }

    public void onVolumeProgress(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns a percentage into a stream index and truncates it: 50 with a maximum of 15 gives
        // 7.5, then 7. Flag 0 asks for no volume UI or sound.
        int volume = (int)(((float)progress / 100f) * getMaxVolume());
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        seekBar.setProgress(progress);
    }

    /**
     * 打开硬解和缓冲停顿
     */
    public void openHardware(SwitchView setting_hard, boolean post) {
        if (!post) {
            BroadcastSender.send("BROAD_SETTINT_OPEN_HARDWARE");
        }
        setting_hard.setOpened(true);

        PreferenceHelper.getInstance("config").put("IS_HARDWARE", "1");

    }

    /**
     * 打开定时关闭
     */
    public void openSleep(SwitchView setting_sleep, boolean post) {
        // post picks the broadcast: true starts the countdown, and false announces the sleep
        // setting. Both paths set the shared static flag that toggleSleep reads.
        if (post) {
            BroadcastSender.send("BROAD_START_COUNTDOWN");
        } else {
            BroadcastSender.send("BROAD_SETTINT_SLEEP_OPEN");
        }
        setting_sleep.setOpened(true);
        sleepTimerEnabled = true;
    }

    public void disableGesture(SwitchView setting_gesture) {
        PreferenceHelper.getDefault().put("gesture_open", false);
        setting_gesture.setOpened(false);
        BroadcastSender.send("BROAD_GESTURE_SWITCH_CHANGED");
    }

    /**
     * 关闭定时关闭
     */
    public void closeSleep(SwitchView setting_sleep) {
        BroadcastSender.send("BROAD_SETTINT_SLEEP_CLOSE");
        setting_sleep.setOpened(false);
        sleepTimerEnabled = false;
    }

    public void setDanmuSize(float sizeProgress) {
        danmuSetting.sizeProgress = sizeProgress;
        saveDanmuSetting();
    }

    public PlaySettingBean getPlaySetting() {
        // Returns the cached bean once it has been built. Call buildPlaySetting directly to
        // re-read the stores.
        return playSetting == null ? buildPlaySetting() : playSetting;
    }

    public void toggleSleep(SwitchView setting_sleep, boolean post) {
        // sleepTimerEnabled is static, so the last state set through any instance decides.
        // openSleep sets it true and closeSleep sets it false, so this call re-applies the current
        // state.
        if (sleepTimerEnabled) {
            openSleep(setting_sleep, post);
        } else {
            closeSleep(setting_sleep);
        }
    }

    public void setScreenSize(int position) {
        danmuSetting.screenSizePos = position;
        saveDanmuSetting();
    }

    public void onDanmuAlphaProgress(SeekBar seekBar, int progress, boolean fromUser) {
        danmuSetting.alphaProgress = (float)progress / 100;
        saveDanmuSetting();
    }

    /**
     * 关闭硬解和缓冲停顿
     */
    public void closeHardware(SwitchView setting_hard, boolean post) {
        if (!post) {
            BroadcastSender.send("BROAD_SETTINT_CLOSE_HARDWARE");
        }
        setting_hard.setOpened(false);
        PreferenceHelper.getInstance("config").put("IS_HARDWARE", "0");

    }

    /**
     * 关闭后台播放
     */
    public void closeBackPlay(SwitchView setting_backp) {
        setting_backp.setOpened(false);
        EventBus.getDefault().post(new BackPlayEvent(false));
        PreferenceHelper.getInstance("config").put("IS_BACK_OPEN", "0");
    }

    public PlaySettingBean buildPlaySetting() {
        DanmuSettingModel settingModel = PreferenceHelper.modelStore().getModel(DanmuSettingModel.class);
        if (playSetting == null) {
            // Reuses the existing bean once it has been created, so holders of an earlier
            // reference see the refreshed fields.
            playSetting = new PlaySettingBean();
        }
        // The -1 defaults are applied to the loaded model, but that model is not saved here and
        // the danmuSetting field is not touched.
        if (settingModel.sizeProgress == -1) {
            settingModel.sizeProgress = 0.5f;
        }
        if (settingModel.alphaProgress == -1) {
            settingModel.alphaProgress = 1.0f;
        }
        if (settingModel.position == -1) {
            settingModel.position = 0;
        }
        if (settingModel.screenSizePos == -1) {
            settingModel.screenSizePos = 0;
        }
        if (settingModel.timeSleepPos == -1) {
            settingModel.timeSleepPos = 0;
        }
        float volume = getCurrentVolume();
        float maxVolume = getMaxVolume();
        // The volume fraction is rounded half-up to two places: 7 of 15 is 0.4667, stored as
        // "0.47". A maximum of 0 makes the ratio NaN, which the BigDecimal constructor rejects
        // with NumberFormatException.
        float progressVolume = volume / maxVolume;
        BigDecimal bigDecimalVolume = new BigDecimal(progressVolume);
        double doubleVolume = bigDecimalVolume.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        playSetting.volume = String.valueOf(doubleVolume);
        float currentBrightness = PreferenceHelper.getInstance("Constant").getFloat("light");
        // A brightness read as -1 falls back to 125 of 255, so 125/255 = 0.490 is stored as
        // "0.49".
        if (currentBrightness == -1) {
            currentBrightness = 125;
        }
        float progressBright = currentBrightness / 255;
        BigDecimal bigDecimalBrightness = new BigDecimal(progressBright);
        double doubleBrightness = bigDecimalBrightness.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        playSetting.brightness = String.valueOf(doubleBrightness);
        playSetting.hard = PreferenceHelper.getInstance("config").getString("IS_HARDWARE", "1");
        playSetting.danmuAlpha = String.valueOf(settingModel.alphaProgress);
        playSetting.danmuSize = String.valueOf(settingModel.sizeProgress);
        playSetting.danmuPosition = String.valueOf(settingModel.position);
        // Flags are written as "1" or "0". The defaults here (gift and sleep off; gesture, live
        // bar and float window on; hardware and back play "1") must stay in line with the ones the
        // toggle methods read.
        playSetting.gift = PreferenceHelper.getDefault().getBoolean("gift_card_open", false) ? "1" : "0";
        playSetting.sleep = PreferenceHelper.getInstance("config").getBoolean("is_sleep", false) ? "1" : "0";
        playSetting.gesture = PreferenceHelper.getDefault().getBoolean("gesture_open", true) ? "1" : "0";
        playSetting.backp = PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1");
        playSetting.liveBar = PreferenceHelper.getInstance("config").getBoolean("is_live_bar", true) ? "1" : "0";
        playSetting.floatWindow = PreferenceHelper.getInstance("config").getBoolean("is_float_window", true) ? "1" : "0";
        return playSetting;
    }
}
