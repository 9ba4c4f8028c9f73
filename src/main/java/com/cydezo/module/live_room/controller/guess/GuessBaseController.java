/*
 * Drives the live-room guess UI. The presenter delivers socket updates to onGuessUpdate, which
 * inflates the stubbed views first. While the controller is not visible, it also shows a one-time
 * guide popup and a 6-second new-guess prompt. It then always recomputes a countdown for the
 * current subject. That countdown state (currentSubject, countdownSeconds, countdownActive,
 * overtimeActive) is shared by updateSubject, a self-reposting Runnable and an overtime
 * CountDownTimer, which waits until 60 seconds remain before the per-second countdown is shown.
 * Visibility changes, back presses and release close popups, cancel timers and close the guess
 * panel.
 */
package com.cydezo.module.live_room.controller.guess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.guide.GuideHelper;
import com.cydezo.biz.guide.dialog.GuideDialog;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.guess.widget.GuessView;
import com.cydezo.module.live_room.controller.guess.window.GuessGuidePopup;
import com.cydezo.module.live_room.controller.guess.window.GuessWinDialog;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.proto.gateway.GuessItem;
import la.shanggou.live.proto.gateway.GuessSubject;
import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Priority;

/**
 * 专门处理主播游戏竞猜逻辑
 *
 */
public class GuessBaseController extends BaseController<GuessContract.Presenter> implements GuessContract.View, View.OnClickListener {

    /**
     * Debug log tag taken from the runtime class, so subclasses log under their own name.
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * 是否可见
     */
    protected boolean visible;
    /**
     * Portrait prompt widgets from the verGuideStub layout, ticked by the 6-second prompt timer
     * only while the controller is not visible; a click on either requests landscape.
     */
    private TextView verNewGuessCountdown;
    private ImageView verNewGuessIcon;

    /**
     * Each stub is set to null right after inflate, which is how inflateViews and showGuessView
     * know inflation already happened; ViewStub.inflate may only be called once.
     */
    private ViewStub verGuideStub;
    private ViewStub guessEntryStub;
    private ViewStub guessViewStub;


    private ImageView guessEntryButton;
    private GuessView guessView;
    private GuessGuidePopup guessPopup;

    private TextView guessCountdownText;
    private TextView guessTipsText;

    /**
     * Drives the 6-second new-guess prompt; while non-null it blocks a second prompt from
     * starting.
     */
    private CountDownTimer countdownTimer;
    /**
     * Drives the 6-second tips text on the entry view and sets itself back to null in onFinish.
     */
    private CountDownTimer tipTimer;

    /**
     * 是否显示 guessEntry入口
     */
    private boolean entryVisible;
    /**
     * Guess IDs already announced. It is package-visible so GuessController can read it before
     * this class records an update's new IDs. It is cleared whenever an update has no subjects.
     */
    List<Integer> shownGuessIds = new ArrayList<>();

    /**
     * Created once so that removeCallbacks always receives the same instance that postDelayed
     * queued.
     */
    private Runnable countdownTask;
    //当前竞猜节目
    private GuessSubject currentSubject;
    //倒计时秒数
    private int countdownSeconds = 0;
    //竞猜是否进行中
    private boolean countdownActive = false;

    /**
     * Waits out a countdown longer than 60 seconds, then hands over to the per-second countdown.
     */
    private CountDownTimer overtimeTimer;
    //竞猜是否进行中
    private boolean overtimeActive = false;

    private GuideDialog guideDialog;

    public GuessBaseController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    protected void onPresenterCreated() {
        super.onPresenterCreated();
        // The presenter is keyed by the room owner's id, which onGuessWin also compares against;
        // presenter.onStart registers with whatever id is set at that moment.
        RoomViewModel viewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        presenter.setSubjectId(viewModel.getOwnerId());
    }

    @Override
    protected void createPresenter() {
        new GuessPresenter(this);
    }

    @Override
    public void onStart() {
        presenter.onStart();
    }

    @Override
    public void initViews() {
        // Only the stubs are found here; their contents are inflated later by inflateViews on the
        // first update and by showGuessView.
        verGuideStub = (ViewStub) findView(R.id.vs_guess_ver_guide);
        guessEntryStub = (ViewStub) findView(R.id.vs_guess_entry);
        guessViewStub = (ViewStub) findView(R.id.vs_guess_view);
    }

    @Override
    public void release() {
        // presenter.onStop unregisters from socket messages before each timer and the queued
        // countdown task are cancelled, so no late update rearms them.
        super.release();
        presenter.onStop();
        if (null != overtimeTimer) {
            overtimeTimer.cancel();
            overtimeTimer = null;
            overtimeActive = false;
        }
        if (null != tipTimer) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (null != guessCountdownText) {
            guessCountdownText.removeCallbacks(getCountdownTask());
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        this.visible = isVisible;

        // The entry reappears only when the last update left entryVisible set; hiding touches only
        // an entry that is currently visible.
        if (this.visible && entryVisible && guessEntryView != null) {
            guessEntryView.setVisibility(View.VISIBLE);
        } else if (!this.visible && guessEntryView != null && guessEntryView.getVisibility() == View.VISIBLE) {
            guessEntryView.setVisibility(View.GONE);
        }

        // Becoming visible cancels a running new-guess prompt, whose ticks do nothing while
        // visible.
        if (visible && null != countdownTimer) {
            resetGuessPrompt();
        }

        if (this.visible) {
            if (entryVisible) {
                showGuide();
            }
        } else {
            dismissGuide();
        }

        // Leaving visibility always closes an open guess panel.
        if(!visible) {
            hideGuessView();
        }
    }

    @Priority(10)
    @Override
    public boolean onBackPressed() {
        // The guide popup is closed before the guess panel, so each back press closes one layer
        // and returns true.
        if (guessPopup != null && guessPopup.isShowing()) {
            guessPopup.dismiss();
            guessPopup = null;
            onBackConsumed();
            return true;
        }
        if (guessView != null && guessView.isShown()) { // 关闭整个竞猜
            hideGuessView();
            onBackConsumed();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Tapping the entry opens the guess panel. Tapping the prompt icon or its countdown
        // requests sensor landscape and clears the prompt and its timer.
        if (R.id.guess_entry_view == v.getId()) {
            showGuessView();
        } else if (R.id.ver_new_guess_ic == v.getId() || R.id.ver_new_guess_countdown == v.getId()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            resetGuessPrompt();
        }
    }

    /**
     * Shows the remaining seconds and queues the next run of the countdown task in 1 s; removing
     * callbacks first keeps only one tick pending. If the countdown text is missing or the current
     * subject has nothing to bet on, it stops the countdown instead.
     */
    @SuppressLint("SetTextI18n")
    private void showCountdown(int countdown) {
        if (guessCountdownText == null || !hasBettableItem()) {
            stopCountdown();
            return;
        }

        LogUtil.debug(logTag, (Object) ("GuessCountdown countdown:" + countdown));
        if (visible) {
            guessEntryView.setVisibility(View.VISIBLE);
            guessCountdownText.setVisibility(View.VISIBLE);
        }
        guessCountdownText.setText(countdown + "s");
        guessCountdownText.removeCallbacks(getCountdownTask());
        guessCountdownText.postDelayed(getCountdownTask(), 1000);
    }

    /**
     * Each stub is inflated once. The entry views must exist before updateCountdown runs, because
     * it uses guessEntryView and guessCountdownText without null checks.
     */
    private void inflateViews() {
        if (null != verGuideStub) {
            verGuideStub.inflate();
            verNewGuessIcon = (ImageView) findView(R.id.ver_new_guess_ic);
            verNewGuessCountdown = (TextView) findView(R.id.ver_new_guess_countdown);
            // While visible, the portrait prompt starts hidden; while not visible, the entry
            // starts hidden instead.
            if (visible) {
                verNewGuessIcon.setVisibility(View.GONE);
                verNewGuessCountdown.setVisibility(View.GONE);
            }
            verNewGuessIcon.setOnClickListener(this);
            verNewGuessCountdown.setOnClickListener(this);
            verGuideStub = null;
        }

        if (null != guessEntryStub) {
            guessEntryStub.inflate();
            guessEntryButton = (ImageView) findView(R.id.guess_entry_btn);
            guessEntryView = findView(R.id.guess_entry_view);
            guessCountdownText = (TextView) findView(R.id.guess_countdown);
            guessTipsText = (TextView) findView(R.id.new_guess_tips);
            if (!visible) {
                guessEntryView.setVisibility(View.GONE);
            }
            guessEntryView.setOnClickListener(this);
            guessEntryStub = null;
        }
    }


    /**
     * True only for an in-progress subject (status 1) with at least one item whose balance is
     * above zero; false when there is no current subject.
     */
    private boolean hasBettableItem() {
        if (currentSubject != null && currentSubject.status == 1) {
            for (GuessItem item : currentSubject.items) {
                if (item.balance != null && item.balance > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Local seconds minus the server's nowTime; for example, local 1005 against server 1000 gives
     * 5.
     */
    private long diffTime(int startTime) {
        return System.currentTimeMillis() / 1000 - startTime;
    }

    /**
     * Moves a server end time onto the local clock. For example, endTime 1090 with a diff of 5
     * gives 1095, and subtracting local now 1005 leaves 90 seconds.
     */
    private long getEndTime(int countdown, long diffTime) {
        return countdown + diffTime;
    }

    private long nowEndTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Each run removes one second. Below zero it stops the countdown. Above 60 it hides the number
     * and clears countdownActive without reposting. Otherwise it marks the countdown active, and
     * showCountdown queues the next run.
     */
    private Runnable getCountdownTask() {
        if (countdownTask == null) {
            countdownTask = () -> {
                if (guessCountdownText == null) {
                    return;
                }
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    stopCountdown();
                    return;
                }
                if (countdownSeconds > 60) {
                    guessCountdownText.setVisibility(View.INVISIBLE);
                    // The entry is collapsed only when it is not currently on screen.
                    if (!guessEntryView.isShown()) {
                        entryVisible = false;
                        guessEntryView.setVisibility(View.GONE);
                    }
                    countdownActive = false;
                    return;
                }
                countdownActive = true;
                showCountdown(countdownSeconds);

            };
        }
        return countdownTask;
    }

    private void dismissGuide() {
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * Hides the portrait prompt, closes the guide popup and cancels the 6-second prompt timer. It
     * runs when that timer finishes, on landscape clicks and on becoming visible.
     */
    private void resetGuessPrompt() {
        if (null != verNewGuessIcon && null != verNewGuessCountdown) {
            if (verNewGuessIcon.getVisibility() == View.VISIBLE && verNewGuessCountdown.getVisibility() == View.VISIBLE) {
                verNewGuessIcon.setVisibility(View.GONE);
                verNewGuessCountdown.setVisibility(View.GONE);
            }
        }
        if (guessPopup != null) {
            guessPopup.dismiss();
            guessPopup = null;
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownActive = false;
        }

    }

    /**
     * While visible, the views are shown again on every call, but a tip timer that is already
     * running is left to finish rather than restarted.
     */
    private void startTipTimer() {
        if (visible) {
            guessEntryView.setVisibility(View.VISIBLE);
            guessTipsText.setVisibility(View.VISIBLE);
        }
        if (tipTimer != null) {
            return;
        }
        tipTimer = new CountDownTimer(DateUtils.SECOND_IN_MILLIS * 6, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (visible) {
                    guessEntryView.setVisibility(View.VISIBLE);
                    guessTipsText.setVisibility(View.VISIBLE);
                }
                // Integer division truncates, so 5,400 ms remaining shows 5.
                int remind = (int) (millisUntilFinished / 1000);
                guessTipsText.setText(String.format(getContext().getResources().getString(R.string.new_guess_tips), remind));
            }

            @Override
            public void onFinish() {
                guessTipsText.setVisibility(View.GONE);
                if (!guessEntryView.isShown()) {
                    entryVisible = false;
                    guessEntryView.setVisibility(View.GONE);
                }
                // Clearing the field lets the next new in-progress guess start a fresh tip timer.
                tipTimer.cancel();
                tipTimer = null;
            }
        };
        tipTimer.start();
    }

    /**
     * After 150 ms, the guide dialog is created only when GuideHelper.markShownOnce returns true
     * for GUESS_KEY.
     */
    private void showGuide() {
        DelayUtil.postDelayed(() -> {
                    if (GuideHelper.markShownOnce(GuideHelper.GUESS_KEY)) {
                        guideDialog = GuideHelper.createGuideDialog(guessEntryButton);
                    }
                }
                , 150L);
    }

    /**
     * Does nothing unless a countdown is active, so callers that need a zero count must set it
     * themselves. Otherwise it drops the pending tick, forgets the current subject and hides the
     * number.
     */
    private void stopCountdown() {
        if (!countdownActive) {
            return;
        }
        guessCountdownText.removeCallbacks(getCountdownTask());
        countdownActive = false;
        countdownSeconds = 0;
        currentSubject = null;
        guessCountdownText.setVisibility(View.INVISIBLE);
        if (!guessEntryView.isShown()) {
            entryVisible = false;
            guessEntryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideGuessView()  {
        if(guessView != null && guessView.isOpen()) {
            guessView.setOpen(false);
        }
    }

    @Override
    public void showGuessView() {
        // A user who is not logged in is routed to a login page instead of the panel.
        if (!UserManager.isLogin()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }

        // 第一次查看竞猜
        DelayUtil.postDelayed(() -> {
                    if (GuideHelper.markShownOnce(GuideHelper.GUESS_NOTICE_KEY)) {
                        GuideHelper.showGuessNotice(getContext());
                    }
                }
                , 150L);
        // The panel is inflated and raised above its siblings on the first open; later opens reuse
        // it.
        if (null != guessViewStub) {
            guessViewStub.inflate();
            guessView = (GuessView) findView(R.id.guess_view);
            guessView.bringToFront();
            guessViewStub = null;
        }
        // Posted to the panel's message queue, so opening runs after this call returns.
        guessView.post(() -> guessView.setOpen(true));
        // Tapping outside the panel hides the soft keyboard and closes the panel.
        getActivity().setOnOutsideClickListener(guessView,true, () ->  {
            KeyboardUtil.hideSoftInput(getActivity());
            hideGuessView();
        });
    }

    private View guessEntryView;



    /**
     * Called only while not visible. The guide popup is anchored on btn_fullscreen in
     * GameLiveActivity and on ib_live_full_screen elsewhere.
     */
    private void handleGuessUpdate(GuessUpdate guessUpdate) {
        // 如果弹框未显示  进行弹框
        if (PreferenceHelper.getDefault().getBoolean("first_guess", true) && guessPopup == null) {
            int id = getActivity() instanceof GameLiveActivity ? R.id.btn_fullscreen : R.id.ib_live_full_screen;
            guessPopup = new GuessGuidePopup((Context) getHost(), findView(id));
            // Dismissing the popup writes "first_guess" as false, so the popup does not return.
            guessPopup.setOnDismissListener(() -> PreferenceHelper.getDefault().putBoolean("first_guess", false));
            guessPopup.setOnLandscapeClickListener(() -> {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                resetGuessPrompt();
            });

            if(!getActivity().isFinishing()) {
                guessPopup.showAtAnchor();
            }
        }

        // 竞猜开始的弹框 6秒消失
        if (guessUpdate.subjects != null && !guessUpdate.subjects.isEmpty()) {
            // Each new in-progress guess is recorded and starts the 6-second prompt. If a prompt
            // is already running, the method returns, so later subjects in this update are neither
            // recorded nor prompted.
            for (GuessSubject guessSubject : guessUpdate.subjects) {
                if (guessSubject.status == 1) {
                    if (!shownGuessIds.contains(guessSubject.guessID)) {
                        shownGuessIds.add(guessSubject.guessID);

                        if (null != countdownTimer) {
                            return;
                        }
                        countdownTimer = new CountDownTimer(DateUtils.SECOND_IN_MILLIS * 6, DateUtils.SECOND_IN_MILLIS) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // While visible, ticks change nothing, but the timer still runs to
                                // onFinish.
                                if (visible) {
                                    return;
                                }

                                if (View.GONE == verNewGuessIcon.getVisibility()) {
                                    verNewGuessIcon.setVisibility(View.VISIBLE);
                                }
                                if (View.GONE == verNewGuessCountdown.getVisibility()) {
                                    verNewGuessCountdown.setVisibility(View.VISIBLE);
                                }

                                int remain = (int) (millisUntilFinished / 1000);
                                verNewGuessCountdown.setText(String.format(getContext().getResources().getString(R.string.new_guess_tips), remain));
                                countdownActive = true;
                            }

                            @Override
                            public void onFinish() {
                                countdownActive = false;
                                resetGuessPrompt();
                            }
                        };
                        countdownTimer.start();
                    }
                }
            }
        } else {
            // An update with no subjects forgets every announced ID.
            if (shownGuessIds != null && !shownGuessIds.isEmpty()) {
                shownGuessIds.clear();
            }
        }
    }

    /**
     * Order matters: views are inflated before anything touches them. handleGuessUpdate also
     * records new IDs before updateCountdown runs, so the tip timer starts only for IDs first seen
     * while visible.
     */
    @Override
    public void onGuessUpdate(GuessUpdate guessUpdate) {
        //首先加载View
        inflateViews();
        //横屏竞猜时，不再弹出第一次竞猜的竖屏全局弹窗
        if (!visible) {
            handleGuessUpdate(guessUpdate);
        }
        updateCountdown(guessUpdate);

    }

    /**
     * With no subjects, all countdown state is reset and the entry collapses. Otherwise, each
     * subject with status 0 or 1 sets entryVisible and feeds updateSubject; the entry is shown
     * only while "guess_switch" is on and the controller is visible. Any other status collapses
     * the entry, so entryVisible ends as the last subject's result.
     */
    private void updateCountdown(GuessUpdate guessUpdate) {
        long diffTime = diffTime(guessUpdate.nowTime);
        if (guessUpdate.subjects == null || guessUpdate.subjects.isEmpty()) {
            if (shownGuessIds != null && !shownGuessIds.isEmpty()) {
                shownGuessIds.clear();
            }
            stopCountdown();
            // stopCountdown returns early when no countdown is active, so the count is zeroed here
            // as well.
            countdownSeconds = 0;
            entryVisible = false;
            guessEntryView.setVisibility(View.GONE);

            if (null != overtimeTimer) {
                overtimeTimer.cancel();
                overtimeTimer = null;
                overtimeActive = false;
            }
        } else {
            for (int i = 0; i < guessUpdate.subjects.size(); i++) {
                GuessSubject subject = guessUpdate.subjects.get(i);

                if (subject.status == 1 || subject.status == 0) {
                    entryVisible = true;
                    if (PreferenceHelper.getDefault().getBoolean("guess_switch") && visible) {
                        guessEntryView.setVisibility(View.VISIBLE);
                    }

                    if (!shownGuessIds.contains(subject.guessID)) {
                        if (subject.status == 1) {
                            shownGuessIds.add(subject.guessID);
                            startTipTimer();
                        }

                    }
                    if (visible) {
                        showGuide();
                    }

                    updateSubject(subject, diffTime);
                } else {
                    // 不满足竞猜条件 隐藏
                    entryVisible = false;
                    guessEntryView.setVisibility(View.GONE);
                }
            }
            LogUtil.debug(logTag, (Object) ("guessHandle countdown:" + countdownSeconds + " diffTime:" + diffTime));
            // A count from 1 to 60 starts the visible countdown at once. A count of 90 keeps the
            // number hidden and arms a 90,000 ms overtime timer.
            if (countdownSeconds > 0 && countdownSeconds <= 60) {
                showCountdown(countdownSeconds);
            } else {
                guessCountdownText.setVisibility(View.INVISIBLE);
                if (countdownSeconds > 60) { // 超过60秒，等到剩余60秒时再显示倒计时

                    if (null != overtimeTimer) {
                        overtimeTimer.cancel();
                        overtimeTimer = null;
                        overtimeActive = false;
                    }
                    overtimeTimer = new CountDownTimer(countdownSeconds * 1000, DateUtils.SECOND_IN_MILLIS) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            overtimeActive = true;
                            // Once the remaining time reaches 60 seconds, showCountdown takes over
                            // and this timer cancels itself.
                            countdownSeconds = (int) (millisUntilFinished / 1000);
                            LogUtil.debug(logTag, (Object) ("onTick countdown:" + countdownSeconds));
                            if (countdownSeconds <= 60) {
                                showCountdown(countdownSeconds);
                                cancel();
                                overtimeActive = false;
                            }else {
                                guessCountdownText.setVisibility(View.INVISIBLE);
                                if (!guessEntryView.isShown()) {
                                    entryVisible = false;
                                    guessEntryView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            overtimeActive = false;
                        }
                    };
                    overtimeTimer.start();
                }
            }
        }
    }

    @Override
    public void onGuessWin(GuessWin guessWin) {
        RoomViewModel viewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);


        // True when the message must be ignored: it is null, it names another owner, or the
        // controller is not visible.
        boolean win = guessWin == null || guessWin.owid != viewModel.getOwnerId() || !visible;

        if (win) {
            return;
        }
        LogUtil.debug(logTag, (Object) ("onMessage GuessWin:" + guessWin));
        // The dialog is built in a posted runnable and skipped if the activity is finishing by
        // then.
        DelayUtil.post(() -> {
            if (getActivity().isFinishing()) {
                return;
            }

            GuessWinDialog winDialog = new GuessWinDialog(getActivity(), R.style.LucyGudialog,visible);
            if(guessWin.awards != null && !guessWin.awards.isEmpty()) {
                winDialog.setAwards(guessWin.awards, visible);
            }

            winDialog.display();
        });

    }

    /**
     * A subject with the current guessID replaces it, then either stops the countdown (no longer
     * in progress) or recomputes the seconds. A different subject is adopted only when no
     * countdown or overtime is running, it is in progress, its endTime is not 0, and some item has
     * a positive balance.
     */
    private void updateSubject(@NonNull GuessSubject subject, long diffTime) {
        if (currentSubject != null && (subject.guessID.intValue() == currentSubject.guessID.intValue() || subject.guessID.equals(currentSubject.guessID))) {
            currentSubject = subject;
            if (subject.status != 1) {
                stopCountdown();
            } else {
                // A null endTime is treated as 0 in this calculation.
                countdownSeconds = (int) (getEndTime(subject.endTime == null ? 0 : subject.endTime, diffTime) - nowEndTime());
            }
            return;
        }
        if (countdownActive || overtimeActive) {
            return;
        }
        if (subject.status != 1) {
            return;
        }
        if (subject.endTime != null && subject.endTime == 0) {// 结束时间为0，不计算倒计时
            return;
        }

        if (subject.items == null || subject.items.isEmpty()) {
            return;
        }

        boolean bettable = false;
        for (GuessItem item : subject.items) {
            if (item.balance != null && item.balance > 0) {
                bettable = true;
                break;
            }
        }
        if (!bettable) {
            return;
        }
        if (currentSubject == null) {
            currentSubject = subject;
            if (countdownSeconds <= 0) {
                countdownSeconds = (int) (getEndTime(subject.endTime == null ? 0 : subject.endTime, diffTime) - nowEndTime());
            } else {
                // A count that is already above zero can only shrink here, so the earlier deadline
                // wins.
                countdownSeconds = Math.min(countdownSeconds, (int) (getEndTime(subject.endTime == null ? 0 : subject.endTime, diffTime) - nowEndTime()));
            }
        }
    }
}
