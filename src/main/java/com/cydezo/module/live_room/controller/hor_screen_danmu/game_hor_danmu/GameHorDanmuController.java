/*
 * Shows danmu over a horizontal game screen using two danmu views. The general view takes
 * ordinary, special, host and super-host messages, and the game view takes all the rest, including
 * noble and untyped ones. The layout sits in a ViewStub that onCreate finds and that is inflated
 * once, either directly or by the first addDanmu or applyMargins call. Visibility changes register
 * or unregister the presenter on the socket bus and show or hide the layout. Alpha and scale come
 * from EventBus events and from the saved DanmuSettingModel. The presenter filters incoming
 * messages and hands them back through addDanmu.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenOrientationUtil;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuMenuCallback;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundBaseContract;
import com.cydezo.module.live_room.event.DanmuAlphaEvent;
import com.cydezo.module.live_room.event.DanmuScaleEvent;
import com.cydezo.module.live_room.widget.danmu_view.GameDanmuView;
import com.cydezo.module.live_room.widget.danmu_view.GameGeneralDanmuView;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.DanmuSettingModel;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(value = GameHorDanmuPresenter.class)
public class GameHorDanmuController extends BaseController<GameHorDanmuContract.Presenter>
        implements GameHorDanmuContract.View {
    /**
     * Type codes returned by getDanmuType, which returns -1 when it cannot classify a message.
     * addDanmu sends 10, 11, 12 and 13 to the general view, and everything else, including 14 and
     * -1, to the game view.
     */
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_SUPER_HOST = 11;
    public static final int TYPE_HOST = 12;
    public static final int TYPE_SPECIAL = 13;
    public static final int TYPE_NOBLE = 14;

    /**
     * Held only until inflateStub runs, so a non-null value means the layout is not yet inflated.
     */
    private ViewStub danmuStub;
    private RelativeLayout danmuLayout;
    private GameDanmuView gameDanmuView;
    private GameGeneralDanmuView generalDanmuView;

    /**
     * Last value given to onVisibilityChanged. inflateStub replays it so a layout inflated while
     * hidden starts GONE, with the presenter unregistered.
     */
    private boolean visible = false;

    /**
     * The first message for each view is posted one second late, and later ones are shown at once.
     * Neither flag is ever reset.
     */
    private boolean firstDanmuPending = true;

    private boolean firstGeneralPending = true;

    /**
     * Only set by attachMenu. It must be set before inflateStub, or the menu never gets the show
     * and hide callback.
     */
    private GameAroundBaseContract.GameAroundViewBase menu;

    public GameHorDanmuController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    /**
     * Inflates only while the stub is still held, so repeated calls are harmless.
     */
    private void ensureInflated() {
        if(danmuStub != null) {
            inflateStub();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate() {
        danmuStub = findViewById(R.id.vs_game_hor_danmu);
        // Paired with the unregister in onDestroy, so alpha and scale events reach this controller
        // for its whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops socket delivery before the views go. Nulling gameDanmuView lets the delayed posts
        // in addDanmu see it is gone and skip.
        presenter.unregister();
        EventBus.getDefault().unregister(this);
        if (gameDanmuView != null) {
            gameDanmuView.clear();
            gameDanmuView.release();
            gameDanmuView = null;
        }
        if (generalDanmuView != null) {
            generalDanmuView.clear();
            generalDanmuView.release();
            generalDanmuView = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        this.visible = visible;
        // Messages are received only while visible. The layout is null before inflation, and
        // inflateStub applies the saved visibility later.
        if (visible) {
            presenter.register();
            if(danmuLayout != null) {
                danmuLayout.setVisibility(View.VISIBLE);
            }
        } else {
            presenter.unregister();
            if(danmuLayout != null) {
                danmuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes element 1 of the screen size in portrait and element 0 otherwise, divides it by 4,
     * then doubles it. For example, 1920 becomes 480 and then 960.
     */
    public int getMarginOffset() {
        // resize margin
        int padding;
        Activity a = (Activity) getContext();
        if (ScreenOrientationUtil.isPortrait()) {
            int[] vSize = ScreenOrientationUtil.getScreenSize(a);
            padding = vSize[1] / 4;
        } else {
            int[] hSize = ScreenOrientationUtil.getScreenSize(a);
            padding = hSize[0] / 4;
        }
        padding = padding * 2;
        return padding;
    }

    @Override
    public void attachMenu(Class<?> target) {
        // Any controller that does not implement GameAroundViewBase is ignored, and menu keeps its
        // previous value.
        Object baseController = findController(target);
        if (baseController instanceof GameAroundBaseContract.GameAroundViewBase) {
            this.menu = (GameAroundBaseContract.GameAroundViewBase) baseController;
        }
    }

    @Override
    public void inflateStub() {
        if (danmuStub == null) return;

        danmuStub.inflate();
        danmuLayout = findViewById(R.id.rl_recreation_hor);
        gameDanmuView = findViewById(R.id.dm_game_hor);
        generalDanmuView = findViewById(R.id.dm_game_hor_general);

        if (menu != null) {
            menu.setDanmuCallback(new MenuListener());
        }

        // set saved alpha and scale of danmu
        DanmuSettingModel m = PreferenceHelper.getDefault().get(DanmuSettingModel.class);
        if (m != null) {
            if (m.sizeProgress != -1) {
                gameDanmuView.setDanmuTextScale(m.sizeProgress);
                generalDanmuView.setDanmuTextScale(m.sizeProgress);
            }
            if (m.alphaProgress != -1) {
                gameDanmuView.setDanmuTextAlpha(m.alphaProgress);
                generalDanmuView.setDanmuTextAlpha(m.alphaProgress);
            }
        }

        // Applies the visibility recorded before inflation to the new layout and to the
        // presenter's registration.
        onVisibilityChanged(visible);

        // Marks inflation done, so inflateStub and ensureInflated do nothing from now on.
        danmuStub = null;
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }

    /**
     * Runs on the main thread. Each view is checked on its own because both are null before
     * inflation and after onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDanmuAlpha(DanmuAlphaEvent event) {
        if (gameDanmuView != null) {
            gameDanmuView.setDanmuTextAlpha(event.value);
        }

        if (generalDanmuView != null) {
            generalDanmuView.setDanmuTextAlpha(event.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDanmuScale(DanmuScaleEvent event) {
        if (gameDanmuView != null) {
            gameDanmuView.setDanmuTextScale(event.value);
        }
        if (generalDanmuView != null) {
            generalDanmuView.setDanmuTextScale(event.value);
        }
    }

    @Override
    public void setDanmuAlpha(int progress) {
        if (gameDanmuView != null) {
            // Maps the 0 to 100 progress to a 0 to 1 alpha. For example, 75 becomes 0.75.
            gameDanmuView.setDanmuTextAlpha(progress / 100f);
            generalDanmuView.setDanmuTextAlpha(progress / 100f);
        }
    }

    @Override
    public void hideDanmu() {
        // Nothing is shown before inflation or after destroy, so there is nothing to hide.
        if (gameDanmuView == null) return;

        gameDanmuView.clearDanmakusOnScreen();
        gameDanmuView.hide();
        if (generalDanmuView == null) return;

        generalDanmuView.clearDanmakusOnScreen();
        generalDanmuView.hide();
    }

    @Override
    public void showDanmu() {
        if (gameDanmuView == null) return;

        gameDanmuView.show();
        if (generalDanmuView == null) return;

        generalDanmuView.show();
    }

    @Override
    public void addDanmu(NewDanmuSocketModel msg) {
        // Inflating first means both views below exist for the first message.
        ensureInflated();

        int type = getDanmuType(msg);

        if (type == TYPE_NORMAL || type == TYPE_SPECIAL || type == TYPE_HOST || type == TYPE_SUPER_HOST) {
            if (firstGeneralPending){
                firstGeneralPending = false;
                // The first general message waits 1000 ms. The lambda checks gameDanmuView, which
                // onDestroy nulls along with generalDanmuView, so a controller destroyed in the
                // meantime shows nothing.
                generalDanmuView.postDelayed(() -> {
                    if (gameDanmuView != null) {
                        generalDanmuView.displayDanmu(msg, type);
                    }
                }, 1000);
            } else {
                generalDanmuView.displayDanmu(msg, type);
            }
            return;
        }

        if (firstDanmuPending) {
            firstDanmuPending = false;
            gameDanmuView.postDelayed(() -> {
                if (gameDanmuView != null) {
                    gameDanmuView.addDanmu(msg);
                }
            }, 1000);
        } else {
            gameDanmuView.addDanmu(msg);
        }
    }

    @Override
    public void displayDanmu(NewDanmuSocketModel msg) {
        // Goes through the presenter, not addDanmu, so only the current user's messages pass, and
        // only those with a displayable danmuType.
        presenter.onDanmuReceived(msg);
    }

    public void applyMargins(int marginTop, int marginBottom) {
        ensureInflated();

        // The cast requires the inflated layout's parent to be a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) danmuLayout.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, marginBottom);
        danmuLayout.setLayoutParams(layoutParams);
    }

    /**
     * The order of checks decides the type: host, then super host, then chat type 1 as special,
     * then chat type 0 with asNobleman as noble, else normal. For example, a noble host gets 12,
     * and a non-host with chat type 2 gets 10.
     */
    public int getDanmuType(NewDanmuSocketModel model) {
        if (model == null) return -1;
        if (model.roomChatDown == null) return -1;

        int type = TYPE_NORMAL;
        if (model.host()) {
            type = TYPE_HOST;
        } else if (model.superHostMan()) {
            type = TYPE_SUPER_HOST;
        } else if (model.roomChatDown.type == 1) {
            type = TYPE_SPECIAL;
        } else {
            if (model.roomChatDown.type == 0) {
                if (model.roomChatDown.asNobleman) {
                    type = TYPE_NOBLE;
                }
            }
        }
        return type;
    }

    @Override
    public void applyPosition(int position) {
        // Position 0 clears both margins, 1 pushes the layout up with a bottom margin, and any
        // other value pushes it down with a top margin.
        if (position == 0) {
            applyMargins(0, 0);
        } else if (position == 1) {
            applyMargins(0, getMarginOffset());
        } else {
            applyMargins(getMarginOffset(), 0);
        }
    }

    /**
     * Installed by inflateStub after both views are found, so show and hide can use them directly.
     * Open and close need no action.
     */
    class MenuListener implements DanmuMenuCallback {

        @Override
        public void onOpen() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void show() {
            gameDanmuView.show();
            generalDanmuView.show();
        }

        @Override
        public void hide() {
            gameDanmuView.hide();
            generalDanmuView.hide();
        }
    }
}
