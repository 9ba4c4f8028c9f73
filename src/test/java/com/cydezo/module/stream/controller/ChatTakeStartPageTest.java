package com.cydezo.module.stream.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.event.SetPwdEvent;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;
import com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBinding;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room's go-live start page (the start page's second version) in its screen, as the
 * screen (not in the tree) would use it.
 */
public class ChatTakeStartPageTest extends AppTestBase {
    private ChatTakeActivity screen;
    private IncludeChatTakeStartPageBinding binding;
    /** Each start: the channel, the title, the city and whether the location is hidden. */
    private final List<Object[]> starts = new ArrayList<>();

    private void open() {
        screen = Robolectric.buildActivity(ChatTakeActivity.class).setup().visible().get();
        binding = IncludeChatTakeStartPageBinding.inflate(screen.getLayoutInflater(), screen.findViewById(android.R.id.content), true);
        ChatTakeStartPageController page = new ChatTakeStartPageController(screen, binding);
        page.setShareHandler((channel, cover, title, images, location, shareVideo, hideLocation) ->
                starts.add(new Object[]{channel, title, location, hideLocation}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View channel(int index) {
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(2)).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void startsWithTheTitleAndChannelUnlessTheLocationIsHidden() {
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        TakeStartPageTest.install("com.tencent.mobileqq");
        open();
        ViewGroup root = (ViewGroup) binding.getRoot();
        binding.etLiveTitle.setText("来聊天");
        click(channel(1));
        assertTrue(TakeStartPageTest.shows((android.widget.ImageView) channel(1), R.drawable.module_stream_share_on));
        click(root.getChildAt(4));
        assertEquals(SHARE_MEDIA.QZONE, starts.get(0)[0]);
        assertEquals("来聊天", starts.get(0)[1]);
        assertEquals("0", starts.get(0)[2]);
        assertEquals(false, starts.get(0)[3]);

        click(root.getChildAt(3));
        click(root.getChildAt(4));
        assertNull(starts.get(1)[0]);
        assertEquals(true, starts.get(1)[3]);

        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        assertTrue("the close leaves the chat room's go-live screen", screen.isFinishing());
    }

    @Test
    public void aSetPasswordIsTakenOffByThePasswordButton() {
        open();
        EventBus.getDefault().post(new SetPwdEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TakeStartPageTest.shows(binding.btnPassword, R.drawable.module_stream_icon_pwd_lock));
        server.data().getAsJsonObject("user").addProperty("room_pwd", "5678");
        click(binding.btnPassword);
        TestSupport.waitFor("the room open again", () -> "房间已公开".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!server.data().getAsJsonObject("user").has("room_pwd"));
        assertTrue(TakeStartPageTest.shows(binding.btnPassword, R.drawable.module_stream_icon_pwd_unlock));
    }
}
