/*
 * Drives the youth-mode live room end to end. Navigating its route with a play URL on the test
 * server records an intent, and Robolectric builds the activity from that intent. The test then
 * waits for the recreation player's first rendered frame and presses close, which must leave the
 * activity finishing.
 */
package com.cydezo.module.live_room;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.live_room.activity.YoungLiveRoomActivity;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The youth-mode room, opened by its route with a play URL.
 */
public class YoungLiveRoomTest extends AppTestBase {
    @Test
    public void roomPlaysItsUrlAndCloses() {
        ARouter.getInstance().build("/liveroom/young/mode/liveRoom")
                .withString("play_url", server.baseUrl() + "live/20002.flv").navigation();
        List<Intent> started = TestSupport.started();
        // Navigation only records the intent, so the newest recorded one is taken to build the
        // room from the URL given just above.
        YoungLiveRoomActivity room = Robolectric.buildActivity(YoungLiveRoomActivity.class, started.get(started.size() - 1)).setup().get();
        RecreationPlayerContract.Controller player = (RecreationPlayerContract.Controller) room.findController(RecreationPlayerContract.View.class);
        TestSupport.waitFor("the first frame", () -> Boolean.TRUE.equals(player.getFirstRender().getValue()));
        room.findViewById(R.id.img_btn_close).performClick();
        assertTrue(room.isFinishing());
    }
}
