/*
 * Shows a minimal player screen for the minor viewing mode. ARouter fills play_url before
 * super.onCreate, and initControllers hands that URL to a single RecreationPlayerUI registered
 * under RecreationPlayerContract.View. The close button finishes the activity. As LiveRoomHost it
 * returns fixed defaults (category and anchor 0, no game number), and it creates RoomViewModel
 * lazily on first request.
 */
package com.cydezo.module.live_room.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerUI;
import com.cydezo.module.live_room.LiveRoomHost;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;

/**
 * 未成年观看直播Activity
 */
@Route(path = "/liveroom/young/mode/liveRoom")
public class YoungLiveRoomActivity extends ControllerActivity implements LiveRoomHost, View.OnClickListener {
    /**
     * Filled by ARouter.inject in onCreate from the route extra play_url; it stays null if the
     * caller passed none.
     */
    @Autowired(name = "play_url")
    String playUrl;

    RecreationPlayerUI liveRoomController;
    private RoomViewModel roomViewModel;


    /**
     * On API 19 to 22 it uses a translucent status bar plus applyStatusBar. Above 22 it draws a
     * transparent status bar, lets the layout extend under it and requests dark status icons.
     * Below 19 nothing is changed.
     */
    private void changeStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ScreenUtils.setTranslucentStatus(getWindow(), true);
            ScreenUtils.applyStatusBar(this);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initControllers() {
        liveRoomController = new RecreationPlayerUI(this);
        // The URL is handed over before registration, so the player has it when the controller is
        // added.
        liveRoomController.setPlayUrl(playUrl);
        addController(liveRoomController, RecreationPlayerContract.View.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moudle_live_room_activity_young_live_room;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        findViewById(R.id.img_btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_btn_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so playUrl is already set if the base class builds
        // controllers during creation.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window it changes already exists.
        changeStatus();
    }

    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public int getAnchorUid() {
        return 0;
    }

    @Override
    public String getGameNo() {
        return null;
    }

    @NonNull
    @Override
    public RoomViewModel getRoomViewModel() {
        // The model is created on the first call and cached, so every later call returns the same
        // activity-scoped instance.
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
        return roomViewModel;
    }

    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        return null;
    }
}
