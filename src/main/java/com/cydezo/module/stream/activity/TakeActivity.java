package com.cydezo.module.stream.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.StreamUrlConfig;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.BottomMessageController;
import com.cydezo.module.stream.controller.TakeEndPageController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.dravavik.live.tv.model.LiveCloseInfo;
import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.socket.ChatSocketManager;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The go-live screen: the start page (TakeStartPageController) over the live's content until the
 * anchor starts, which publishes the anchor's camera stream for the user's own room and runs the
 * live message list from the room socket; leaving stops the stream and shows the end page
 * (TakeEndPageController) with the live's figures from the server, whose close ends the screen.
 */
@Route(path = RoutePaths.STREAM_TAKE_ACTIVITY)
public class TakeActivity extends FragmentActivity implements TakeStartPageController.StartLiveCallback {
    private TakeStartPageController startPage;
    private BottomMessageController messages;
    private StreamManager streamManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take);
        startPage = new TakeStartPageController(this, DataBindingUtil.bind(findViewById(R.id.take_start_page)));
        startPage.setCallback(this);
    }

    @Override
    public void start(SHARE_MEDIA media, View view, String title, List<String> tagList, String cityName, boolean isLandscape, boolean isPrivateMode, int pwdAuthority) {
        // The anchor's camera stream: nothing here waits for Zego's answers.
        streamManager = new StreamManager(this, new ZegoCallback() {
        }, null, false, true, false);
        streamManager.initZegoSdk(String.valueOf(UserManager.getUid()), UserManager.getNickname());
        streamManager.setStreamParams(0, 0, 0, 0, StreamUrlConfig.buildPushUrl(String.valueOf(UserManager.getRoomId()), UserManager.getUid()));
        streamManager.startPublishStream(title);
        startPage.onPageLeave();
        if (!ChatSocketManager.getInstance().isConnected()) {
            ChatSocketManager.getInstance().connect();
        }
        NewRoomInfoModel room = new NewRoomInfoModel();
        room.uid = UserManager.getRoomId();
        messages = BottomMessageController.create(findViewById(R.id.take_content), this, room);
    }

    /** Before the live, leaving closes the screen; during it, the live ends on its end page. */
    public void exitLive() {
        if (streamManager == null) {
            finish();
            return;
        }
        streamManager.stopPublishStream();
        streamManager.destroyZegoSdk();
        streamManager.release();
        streamManager = null;
        TakeEndPageController endPage = new TakeEndPageController(this, DataBindingUtil.bind(findViewById(R.id.take_end_page)));
        endPage.setCloseListener(this::finish);
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).fetchLiveCloseInfo()
                .subscribe(new ResponseSubscriber<GeneralResponse<LiveCloseInfo>>(true) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveCloseInfo> response) {
                        endPage.bindCloseInfo(response.data);
                        endPage.showRoot();
                    }
                });
    }

    /** The program's activity page: no address or route of one is in the tree, so nothing opens. */
    public void openActivityPage() {
    }

    @Override
    public void onBackPressed() {
        exitLive();
    }

    @Override
    protected void onDestroy() {
        startPage.release();
        if (messages != null) {
            messages.release();
        }
        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.destroyZegoSdk();
            streamManager.release();
            streamManager = null;
        }
        super.onDestroy();
    }
}
