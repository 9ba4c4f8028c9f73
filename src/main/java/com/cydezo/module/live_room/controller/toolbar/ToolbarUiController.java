/*
 * Drives the live-room top toolbar. It finds the toolbar views in onInitView, wires their clicks
 * to analytics, back navigation, screen cast, settings, share and orientation, and implements the
 * toolbar view so its presenter can set title and viewer text. Auto-hide comes from the
 * TouchVisibilityBehavior attached to the bottom toolbar layout; when none is attached, the touch
 * and hide methods do nothing. Other controllers of the same activity are reached through
 * findController, and a null result is skipped.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cydezo.lib.util.ScreenOrientationUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.LiveRoomHost;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.anchor.AnchorContract;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.dialog.RoomSettingDialog;
import com.cydezo.module.live_room.util.VerShareDialogUtil;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.RoomLines;

import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.UIController;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.ui.behavior.BehaviorUtil;
import tv.fennevel.ui.behavior.TouchVisibilityBehavior;

@Presenter(ToolbarPresenter.class)
public class ToolbarUiController extends UIController<ToolbarContract.Presenter>
        implements ToolbarContract.View, TouchVisibilityBehavior.Listener {
    private static final String TAG = "ToolbarUIC";

    private CoordinatorLayout toolbarPortrait;
    private TextView titleText;
    private TextView viewNumText;
    private ImageButton tvButton;
    private ImageButton settingButton;
    private ImageButton shareButton;
    private ImageButton fullscreenButton;

    private TouchVisibilityBehavior touchBehavior;
    private RoomViewModel roomViewModel;
    private int liveType;
    private String playUrl;

    public ToolbarUiController(ControllerActivity activity) {
        super(activity);
        // Only a LiveRoomHost activity supplies liveType and roomViewModel; otherwise
        // roomViewModel stays null and the share button does nothing.
        if (activity instanceof LiveRoomHost) {
            LiveRoomHost host = (LiveRoomHost) activity;
            // liveType is filled from getAnchorUid() and is later handed to RoomSettingDialog.
            liveType = host.getAnchorUid();
            roomViewModel = host.getRoomViewModel();
            roomViewModel.getRoomInfo().observe(getActivity(), newRoomInfoModel -> {
                List<RoomLines> lines = newRoomInfoModel.lines;
                // Scans every line for defaultCdn; if several match, the first source of the last
                // match wins. The get(0) call expects a default entry to carry at least one
                // source.
                if (lines != null)
                    for (int i = 0;i < lines.size();i++)
                        if (lines.get(i).defaultCdn) {
                            playUrl = lines.get(i).lines.get(0).src;
                            LogUtil.logf(TAG, "playUrl == "+playUrl);
                        }
            });
        }
    }

    /**
     * Must run after onInitView assigns the button fields, since every listener below is set on
     * them.
     */
    private void bindClickListeners() {
        findView(R.id.btn_nav).setOnClickListener(view -> {
            AnalyticsManager.getInstance().trackEventById(4678);
            getActivity().onBackPressed();
        });

        tvButton.setOnClickListener(v -> {
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.action = "click";
            model.v1 = getContext().getResources().getString(R.string.page_click_lebo_touping);
            model.v4 = "2";
            AnalyticsManager.getInstance().trackModel(model);
            // Screen casting is delegated to the game player controller; when it is not present
            // the click only records analytics.
            GamePlayerContract.View bView = findController(GamePlayerContract.View.class);
            if (bView != null ) {
                bView.showScreenCast();
            }
        });

        settingButton.setOnClickListener(view -> {
            AnalyticsManager.getInstance().trackEventById(4679);
            new RoomSettingDialog(liveType, getActivity()).show(TAG);
        });

        shareButton.setOnClickListener(view -> {
            if (roomViewModel != null) {
                new VerShareDialogUtil(getActivity(), roomViewModel.getCurrentRoomInfo()).showShareDialog();
            }
        });

        // The cast requires the hosting activity to be a GameLiveActivity.
        fullscreenButton.setOnClickListener(
                view -> ((GameLiveActivity) getActivity()).getOrientationLockHelper().toggleOrientation());
    }


    @Override
    public void setControlsHidden(boolean hidden) {
        // The title becomes INVISIBLE so it keeps its layout space, while the other controls
        // become GONE; the share and back buttons are left as they are.
        if (hidden) {
            titleText.setVisibility(View.INVISIBLE);
            tvButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            viewNumText.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            viewNumText.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTouchBehaviorEnabled(boolean active) {
        if (touchBehavior != null) {
            touchBehavior.setEnabled(active);
        }
    }

    @Override
    public boolean isTouchBehaviorActive() {
        // Reports false when no behavior was found on the bottom toolbar.
        return touchBehavior != null && touchBehavior.isEnabled();
    }

    @Override
    public void onControllerDestroy() {
        super.onControllerDestroy();
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitView() {
        toolbarPortrait = (CoordinatorLayout) findView(R.id.layout_toolbar_portrait);
        titleText = (TextView) findView(R.id.txt_toolbar_title);
        viewNumText = (TextView) findView(R.id.txt_view_num);
        tvButton = (ImageButton) findView(R.id.btn_toolbar_tv);
        settingButton = (ImageButton) findView(R.id.btn_toolbar_setting);
        shareButton = (ImageButton) findView(R.id.btn_toolbar_share);
        fullscreenButton = (ImageButton) findView(R.id.btn_fullscreen);

        bindClickListeners();

        // The null check below covers a bottom toolbar layout with no behavior; if one is present
        // the cast requires it to be a TouchVisibilityBehavior.
        touchBehavior = (TouchVisibilityBehavior) BehaviorUtil.getBehavior(findView(R.id.layout_bottom_toolbar));
        if (touchBehavior != null) {
            // Auto-hide is switched on and this controller receives the behavior's callbacks.
            touchBehavior.setAutoHide(true).setListener(this);
        }

    }

    @Override
    public void onLandscapeChanged(boolean isLand) {
        // The panel is looked up as AnchorView and used through AnchorContract.View. Landscape
        // expands it only if collapsed and portrait collapses it only if expanded, so repeated
        // calls cause no extra animation.
        AnchorContract.View anchorPanel = findController(AnchorContract.AnchorView.class);
        if (isLand) {
            if (anchorPanel != null && !anchorPanel.isExpanded()) {
                anchorPanel.expand(true);
            }
        } else {
            if (anchorPanel != null && anchorPanel.isExpanded()) {
                anchorPanel.collapse(true);
            }
        }
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        // Fullscreen hides the portrait toolbar; ScreenOrientationUtil is then refreshed.
        toolbarPortrait.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
        ScreenOrientationUtil.refresh();
        // Leaving fullscreen ties touch auto-hide to the around-menu, enabled only while that menu
        // is visible; without that controller the setting is left unchanged.
        if (!isFullscreen) {
            GameAroundMenuContract.GameAroundMenuViewActions gameAroundMenuView = findController(GameAroundMenuContract.GameAroundMenuViewActions.class);
            if (gameAroundMenuView != null) {
                setTouchBehaviorEnabled(gameAroundMenuView.isMenuVisible());
            }
        }
    }

    @Override
    public void hideBottomBar() {
        if (touchBehavior != null) {
            touchBehavior.hide();
        }
    }

    @Override
    public boolean isToolbarVisible() {
        // isShown is true only when this layout and all its ancestors are visible and attached to
        // a window.
        return findView(R.id.layout_bottom_toolbar).isShown();
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setViewerCount(String viewerCount) {
        viewNumText.setText(viewerCount);
    }
}
