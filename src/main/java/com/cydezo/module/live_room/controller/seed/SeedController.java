/*
 * Shows the live room's seed entry, its countdown and its claim button, and reacts to taps on it.
 * initView must run first: it records the host activity, finds the claim button through another
 * controller, inflates the seed stub and requests seed state. showSeedInfo then either marks the
 * seed claimable or runs a CountDownTimer that makes it claimable when it ends. A tap claims
 * through the presenter, and showFetchedSeed either ends the day or feeds the next countdown back
 * into showSeedInfo. The seedInfo, seedReceived and visible fields are shared by these paths.
 */
package com.cydezo.module.live_room.controller.seed;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import la.shanggou.live.cache.UserManager;

import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.LiveRoomHost;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.activity.game.GameLiveActivityContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.PrimaryBottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.SecondaryBottomMenuContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.utils.DeviceUtils;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 直播间种子相关功能
 */
@Presenter(SeedPresenter.class)
public class SeedController extends BaseController<SeedContract.SeedPresenterApi> implements SeedContract.SeedView {
    /**
     * Taken from the host when it is a LiveRoomHost, otherwise from the activity-scoped ViewModel
     * store.
     */
    private RoomViewModel roomViewModel;
    /**
     * Set only by initView; until then every instanceof GameLiveActivity check is false.
     */
    private ControllerActivity activity;

    private ConstraintLayout seedLayout;
    /**
     * Non-null once initView has inflated it; several methods use it as the check that the views
     * are built.
     */
    private ViewStub seedStub;
    /**
     * Latest seed state; count is the seconds left before a claim is allowed, and 0 or less means
     * claimable now.
     */
    private SeedInfoModel seedInfo;
    private CountDownTimer countDownTimer;
    /**
     * Set by showSeedFinished and cleared by a valid showSeedInfo; while set, visibility changes
     * no longer re-show the game-room seed layout.
     */
    private boolean seedReceived;
    private TextView timerText;
    private TextView bottomButton;
    private ImageView seedImage;
    /**
     * Last value passed to onVisibleChanged; game rooms use it to decide whether the claim button
     * may show.
     */
    private boolean visible;

    public SeedController(ControllerActivity activity) {
        super(activity);
        if (activity instanceof LiveRoomHost) {
            roomViewModel = ((LiveRoomHost) activity).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 gives "07" and 42 gives "42".
     */
    private String twoDigits(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }

    /**
     * Formats seconds as mm:ss and drops whole hours: 3725 % 3600 = 125, which is 2 min 5 s, so
     * the result is "02:05".
     */
    private String formatTime(int time) {
        int s = time % 3600;
        int min = s / 60;
        int sec = s % 60;
        return twoDigits(min) + ":" + twoDigits(sec);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its callbacks do not touch the views after the controller is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        this.visible = visible;
        // Only game rooms follow host visibility. The layout is left alone once the seed was
        // received, and the button toggles only when a claim is allowed.
        if (activity instanceof GameLiveActivity) {
            if (seedLayout != null && !seedReceived) {
                seedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if (seedInfo != null && seedInfo.count <= 0) {
                bottomButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public ControllerActivity getActivity() {
        return getHostActivity();
    }

    @Override
    public boolean isSeedVisible() {
        if (seedStub == null) {
            return false;
        }
        return seedLayout != null && seedLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void initView(ControllerActivity activity, View view) {
        this.activity = activity;
        // Must follow the activity assignment, because findBottomButton chooses its source
        // controller by activity type.
        findBottomButton();
        if (this.activity instanceof GameLiveActivity) {
            // Game rooms find the stub through the controller, hide the label text and keep the
            // layout hidden until visibility changes.
            seedStub = (ViewStub) findView(R.id.vs_seed);
            View seedView = seedStub.inflate();
            seedLayout = seedView.findViewById(R.id.cl_seed);
            seedImage = seedView.findViewById(R.id.iv_seed);
            TextView textView = seedView.findViewById(R.id.tv_seed);
            textView.setVisibility(View.GONE);
            timerText = seedView.findViewById(R.id.tv_seed_timer);

            // Constrains the claim button above the seed layout and centres it horizontally on it.
            if (bottomButton != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomButton.getLayoutParams();
                layoutParams.bottomToTop = R.id.cl_seed;
                layoutParams.leftToLeft = R.id.cl_seed;
                layoutParams.rightToRight = R.id.cl_seed;
                bottomButton.setLayoutParams(layoutParams);
            }

            seedLayout.setVisibility(View.GONE);
            // Game rooms request seed state once here; later refreshes come from the presenter's
            // events.
            presenter.getSeedInfo();
        } else {
            seedStub = view.findViewById(R.id.vs_seed);
            View seedView = seedStub.inflate();
            seedLayout = seedView.findViewById(R.id.cl_seed);
            seedImage = seedView.findViewById(R.id.iv_seed);
            timerText = seedView.findViewById(R.id.tv_seed_timer);
            // Other rooms re-evaluate on every room-info update: category id 29 hides the seed and
            // skips the request, while any other id shows it and reloads seed state.
            roomViewModel.getRoomInfo().observe(getHostActivity(), newRoomInfoModel -> {
                int categoryId = newRoomInfoModel.categoryId;
                boolean hide = categoryId == 29;
                seedLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
                if (!hide) {
                    presenter.getSeedInfo();
                }
            });
        }

        seedLayout.setOnClickListener(v -> {
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "page";
            eventModel.action = "click";
            eventModel.v1 = getContext().getString(R.string.page_click_gain);
            eventModel.v3 = "seed";
            AnalyticsManager.getInstance().trackModel(eventModel);

            // Disables the entry for 1000 ms so repeated taps do not send several claims.
            seedLayout.setEnabled(false);
            DelayUtil.postDelayed(() -> seedLayout.setEnabled(true), 1000L);
            // Logged-out users are sent to the phone login route and no claim is tried. Only a
            // RecreationLiveActivity also tells the more panel that login is needed.
            if (!UserManager.isLogin()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                MorePanelContract.MorePanelView panelView = findController(MorePanelContract.MorePanelView.class);
                if (null != panelView && this.activity instanceof RecreationLiveActivity) {
                    panelView.onLoginRequired();
                }
                return;
            }
            tryReceiveSeed();
        });
    }


    @Override
    public void showSeedFinished() {
        if (seedStub == null) {
            return;
        }
        if (activity instanceof GameLiveActivity) {
            // Game rooms keep the layout's space by using INVISIBLE; other rooms keep it visible
            // and switch to the finished image.
            seedLayout.setVisibility(View.INVISIBLE);
        } else {
            seedImage.setImageResource(R.drawable.module_live_room_seed_receive_finish);
        }
        bottomButton.setVisibility(View.GONE);
        seedReceived = true;
    }

    @Override
    public void showSeedInfo(SeedInfoModel seedInfo) {
        // Nothing is drawn until both the claim button and the inflated stub exist.
        if (bottomButton == null) {
            return;
        }
        if (seedStub == null) {
            return;
        }
        // A null state resets the image, text and button, but keeps the previous seedInfo and any
        // running timer.
        if (seedInfo == null) {
            bottomButton.setVisibility(View.GONE);
            seedImage.setImageResource(R.drawable.module_live_room_img_seed);
            timerText.setText("");
            return;
        }
        this.seedInfo = seedInfo;
        // Cancels the previous countdown so only one timer updates the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // When isAvalid is false the new state is stored but the display does not change.
        if (this.seedInfo.isAvalid()) {
            seedReceived = false;
            if (this.seedInfo.count <= 0) {
                // A claimable seed shows the button at once in other rooms, but in game rooms only
                // while the controller is visible.
                if(activity instanceof GameLiveActivity){
                    bottomButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                }else{
                    bottomButton.setVisibility(View.VISIBLE);
                }

                seedImage.setImageResource(R.drawable.module_live_room_img_seed);
            } else {
                bottomButton.setVisibility(View.GONE);
                seedImage.setImageResource(R.drawable.module_live_room_img_seed_timer);
                // Counts down count seconds in 1 s steps, e.g. count 90 runs 90000 ms and first
                // shows about "01:30".
                countDownTimer = new CountDownTimer(this.seedInfo.count * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        if (SeedController.this.seedInfo != null) {
                            // Zeroing count lets tryReceiveSeed send the claim once the countdown
                            // ends.
                            SeedController.this.seedInfo.count = 0;
                        }
                        timerText.setText("");
                        seedImage.setImageResource(R.drawable.module_live_room_img_seed);
                        if (activity instanceof GameLiveActivity) {
                            bottomButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                        } else {
                            bottomButton.setVisibility(View.VISIBLE);
                            // In other rooms a seed tip appears on the primary or secondary bottom
                            // menu, chosen by DeviceUtils.isEnabled, but only when the more panel
                            // is found and not showing.
                            MorePanelContract.MorePanelView panelView = findController(MorePanelContract.MorePanelView.class);
                            if (null != panelView && !panelView.isShowing()) {
                                if (DeviceUtils.isEnabled()) {
                                    PrimaryBottomMenuContract.MenuView menuView = findController(PrimaryBottomMenuContract.MenuView.class);
                                    if (menuView != null) {
                                        menuView.showSeedTip();
                                    }
                                } else {
                                    SecondaryBottomMenuContract.MenuView menuView = findController(SecondaryBottomMenuContract.MenuView.class);
                                    if (menuView != null) {
                                        menuView.showSeedTip();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left, truncated, e.g. 59500 ms shows "00:59".
                        timerText.setText(formatTime((int) (millisUntilFinished / 1000)));
                    }
                }.start();
            }
        }
    }

    @Override
    public void showFetchedSeed(SeedFetchModel seedFetchModel) {
        if (seedFetchModel.nextStage == 7) { // finish for the day
            ToastUtil.show("已领取" + seedFetchModel.money + "种子，今天的种子已领取完毕");
            showSeedFinished();
        } else {
            ToastUtil.show("种子领取成功,获得" + seedFetchModel.money + "种子");
            // Any other stage starts the next countdown by passing a state built from nextCount
            // and nextStage through showSeedInfo.
            SeedInfoModel seedInfoModel = new SeedInfoModel();
            seedInfoModel.count = seedFetchModel.nextCount;
            seedInfoModel.stage = seedFetchModel.nextStage;
            showSeedInfo(seedInfoModel);
        }
    }

    private void tryReceiveSeed() {
        // A claim is sent only when count is 0 or less. Any other count, or no state yet, shows a
        // toast instead.
        if (seedInfo != null && seedInfo.count <= 0) {
            presenter.fetchSeed();
        } else {
            ToastUtil.show("种子还不能领取");
        }
    }

    private void findBottomButton() {
        // The claim button belongs to another controller: the game presenter contract in game
        // rooms and the more-function view elsewhere. It stays null when that controller is
        // absent, which makes showSeedInfo return early.
        if (activity instanceof GameLiveActivity) {
            GameLiveActivityContract.GameLivePresenterContract presenterApi = findController(GameLiveActivityContract.GameLivePresenterContract.class);
            if (null != presenterApi) {
                bottomButton = presenterApi.getSeedAvailableText();
            }
        } else {
            MoreFunctionContract.MoreFunctionView presenterApi = findController(MoreFunctionContract.MoreFunctionView.class);
            if (null != presenterApi) {
                bottomButton = presenterApi.getSeedAvailableText();
            }
        }
    }

    @Override
    public void onRelease() {
    }
}
