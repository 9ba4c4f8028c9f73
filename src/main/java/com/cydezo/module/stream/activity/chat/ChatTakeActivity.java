/*
 * Turns the chat start page's start action into a voice broadcast. It fetches the user's live
 * stream data and stores the room id and stream sid in the "push_url" preferences. It then opens
 * the voice-broadcast route and closes this screen. The start page controller owns the layout, and
 * this activity only receives its share callback.
 */
package com.cydezo.module.stream.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.data.LiveStreamData;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The chat room's go-live screen: its start page (ChatTakeStartPageController), whose start
 * prepares the broadcast of the user's own room, its push stream from the server kept in "push_url"
 * where the broadcast's mic seats read it, and opens the voice broadcast.
 */
@Route(path = RoutePaths.STREAM_CHAT_TAKE_ACTIVITY)
public class ChatTakeActivity extends FragmentActivity implements ChatTakeStartPageController.ShareHandler {
    private ChatTakeStartPageController startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_take);
        // Binds the included start-page layout to its controller. BaseController sets the
        // controller as the layout's "self", so the layout's clicks reach it.
        startPage = new ChatTakeStartPageController(this, DataBindingUtil.bind(findViewById(R.id.chat_take_start_page)));
        // Registers this activity as the receiver of the start page's start action, which arrives
        // in share below.
        startPage.setShareHandler(this);
    }

    @Override
    public void share(SHARE_MEDIA channel, View cover, String title, List<String> networkImgList, String location, boolean shareVideo, boolean hideLocation) {
        // Every argument of share is ignored here; only the user's uid picks the stream data to
        // fetch.
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).fetchLiveStreamData(UserManager.getUid())
                .subscribe(new ResponseSubscriber<GeneralResponse<LiveStreamData>>(true) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
                        // Both values are written before navigating. The apply call updates the
                        // in-memory preferences at once, so the opened broadcast screen can read
                        // them even before the disk write finishes.
                        getSharedPreferences("push_url", Context.MODE_PRIVATE).edit()
                                .putString("room_id", String.valueOf(UserManager.getRoomId()))
                                .putString("stream_sid", response.data.stream_sid)
                                .apply();
                        // Opens the broadcast first, then hides the start page, then finishes, so
                        // this screen is not left under the new one.
                        ARouter.getInstance().build(RoutePaths.LIVEROOM_PUSH_VOICE).navigation(ChatTakeActivity.this);
                        startPage.onPageHidden();
                        finish();
                    }
                });
    }

    public void exitLive() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the controller from its layout so the layout no longer holds it after the
        // activity dies.
        startPage.release();
        super.onDestroy();
    }
}
